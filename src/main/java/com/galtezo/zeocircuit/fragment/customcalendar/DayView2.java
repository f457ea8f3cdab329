/*
 * A calendar day cell: a TextView that holds one Date and a list of decorators. bindDay stores
 * both and shows the day of the month in the Poppins Regular typeface loaded at construction.
 * applyDecorators later lets each DayDecorator in that list restyle the cell.
 */
package com.galtezo.zeocircuit.fragment.customcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galtezo.zeocircuit.helper.TypefaceCache;

import calendarview.DayDecorator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DayView2 extends TextView {
    public List decorators;
    public Date date;
    /**
     * Delegates with defStyleAttr 0, so the three-argument constructor also runs and loads the
     * typeface.
     */
    public DayView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);


     typeface =   TypefaceCache.getTypeface("font/Poppins-Regular.ttf", context);

    }

    public DayView2(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        typeface =   TypefaceCache.getTypeface("font/Poppins-Regular.ttf", context);

        if (isInEditMode()) {

        }
    }

    public Typeface typeface;

    public void bindDay(Date date, List decorators){
        this.date = date;
        this.decorators = decorators;

        // Pattern "d" gives the day of the month without padding. For example, a date on the 7th
        // is shown as 7.
        SimpleDateFormat df = new SimpleDateFormat("d");
        setText(new StringBuilder().append(Integer.parseInt(df.format(date))).append("").toString());
        // The one-argument setTextSize uses scaled pixels, so this is 12sp.
        setTextSize(12);


        setTypeface(typeface);
    }

    public void applyDecorators(){
       // A null list, for example when bindDay received null, leaves the cell as bound. Each
       // element is cast to DayDecorator, so an element of any other type throws
       // ClassCastException.
       if (decorators != null) {
           Iterator iter = decorators.iterator();
           while (iter.hasNext()) {
               // The decorators are applied in list order.
               ((DayDecorator) iter.next()).decorate(this);
           }
       }
    }

    public Date getDate() {
        return this.date;
    }
}
