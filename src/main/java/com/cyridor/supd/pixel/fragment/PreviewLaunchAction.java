/*
 * Wraps a fragment and a template as a no-argument Kotlin function, so PatternFragment can store
 * it until an ad closes and then run it. Running it starts PatternPreviewActivity with the
 * template's id under the "templateId" extra.
 */
package com.cyridor.supd.pixel.fragment;

import android.content.Intent;

import com.cyridor.supd.pixel.activity.PatternPreviewActivity;
import com.cyridor.supd.pixel.model.PatternTemplate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Opens the preview screen for the given template.
final class PreviewLaunchAction extends Lambda<Unit> implements Function0<Unit> {
   final PatternFragment fragment;
   final PatternTemplate template;

   PreviewLaunchAction(PatternFragment fragment, PatternTemplate template) {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
      this.fragment = fragment;
      this.template = template;
   }

   public final void launchPreview() {
      this.fragment.startActivity((new Intent(this.fragment.requireActivity(), PatternPreviewActivity.class)).putExtra("templateId", this.template.getId()));
   }

   @Override
   public Unit invoke() {
      launchPreview();
      return Unit.INSTANCE;
   }

}
