/*
 * An abstract Material bottom-sheet dialog fragment type with no members of its own.
 */
package com.galtezo.zeocircuit.paymentflow;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class PowerUpSubsSheet extends BottomSheetDialogFragment {
}
