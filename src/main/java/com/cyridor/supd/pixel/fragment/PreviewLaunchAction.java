package com.cyridor.supd.pixel.fragment;

import android.content.Intent;

import com.cyridor.supd.pixel.activity.PatternPreviewActivity;
import com.cyridor.supd.pixel.model.PatternTemplate;

import g.a0.c.a;
import g.a0.d.k;
import g.t;

// Opens the preview screen for the given template.
final class PreviewLaunchAction extends k implements a<t> {
   final PatternFragment fragment;
   final PatternTemplate template;

   PreviewLaunchAction(PatternFragment fragment, PatternTemplate template) {
      super(0);
      this.fragment = fragment;
      this.template = template;
   }

   public final void launchPreview() {
      // The preview screen receives only the template id under the "templateId" extra, not the
      // template itself.
      this.fragment.startActivity((new Intent(this.fragment.requireActivity(), PatternPreviewActivity.class)).putExtra("templateId", this.template.getId()));
   }

   @Override
   public t invoke() {
      launchPreview();
      return t.a;
   }

}
