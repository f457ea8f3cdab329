/*
 * Abstract base that adds nothing beyond the View click-listener contract.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;

public abstract class BaseSheet implements View.OnClickListener {
}
