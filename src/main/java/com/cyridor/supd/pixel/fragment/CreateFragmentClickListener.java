package com.cyridor.supd.pixel.fragment;

import android.view.View;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import java.util.List;

/**
 * Click listener for a palette button in the create screen; it holds the click's shared state and
 * passes all of it, plus the clicked view, to onPaletteButtonClick.
 */
public final class CreateFragmentClickListener implements View.OnClickListener {
   public final Ref.ObjectRef selectedRef;
   public final Pair indexRef;
   public final List templates;
   public final TextView label;
   public final CreateFragment fragment;
   public final List items;
   public final Ref.IntRef callback;

   public CreateFragmentClickListener(Ref.ObjectRef selectedRef, Pair indexRef, List templates, TextView label, CreateFragment fragment, List items, Ref.IntRef callback) {
      this.selectedRef = selectedRef;
      this.indexRef = indexRef;
      this.templates = templates;
      this.label = label;
      this.fragment = fragment;
      this.items = items;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      // Arguments are passed in the same order as the constructor fields, with the clicked view
      // last.
      CreateFragment.onPaletteButtonClick(this.selectedRef, this.indexRef, this.templates, this.label, this.fragment, this.items, this.callback, view);
   }
}
