/*
 * Passes a palette button click, with the objects captured when the listener was built, to a
 * static handler on CreateFragment. The two Ref holders are the only captured state the handler
 * can change, so the selected scheme and index it writes are visible to anything else holding the
 * same holders.
 */
package com.cyridor.supd.pixel.fragment;

import android.view.View;
import android.widget.TextView;

import com.cyridor.supd.pixel.model.PixelPaletteScheme;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CreateFragmentClickListener implements View.OnClickListener {
   public final Ref.ObjectRef<PixelPaletteScheme> selectedScheme;
   public final Pair<Integer, PixelPaletteScheme> clicked;
   public final List<PixelPaletteScheme> schemes;
   public final TextView label;
   public final CreateFragment fragment;
   public final List<TextView> buttons;
   public final Ref.IntRef selectedIndex;

   public CreateFragmentClickListener(Ref.ObjectRef<PixelPaletteScheme> selectedScheme, Pair<Integer, PixelPaletteScheme> clicked, List<PixelPaletteScheme> schemes, TextView label, CreateFragment fragment, List<TextView> buttons, Ref.IntRef selectedIndex) {
      this.selectedScheme = selectedScheme;
      this.clicked = clicked;
      this.schemes = schemes;
      this.label = label;
      this.fragment = fragment;
      this.buttons = buttons;
      this.selectedIndex = selectedIndex;
   }

   @Override
   public final void onClick(View view) {
      // The handler receives the same captured objects on every click plus the clicked view, so
      // any state that must change between clicks has to go through selectedScheme or
      // selectedIndex.
      CreateFragment.onPaletteButtonClick(this.selectedScheme, this.clicked, this.schemes, this.label, this.fragment, this.buttons, this.selectedIndex, view);
   }
}
