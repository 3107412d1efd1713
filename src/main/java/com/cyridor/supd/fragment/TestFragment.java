/*
 * Fragment with four buttons, each launching the media picker with its own PickerConfig through
 * one launcher registered in onAttach. The picker's reply comes back to onPickResult, which shows
 * a tip on the top bar. Views are reached with findCachedView, which fills viewCache lazily from
 * the fragment's root view. onDestroyView empties the cache, so a rebuilt view is looked up
 * afresh. The static helpers take the fragment as an explicit argument instead of using this.
 */
package com.cyridor.supd.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cyridor.supd.R;
import com.cyridor.supd.ViewIds;
import com.cyridor.supd.base.BaseFragment;

import app.picker.model.PickerConfig;
import app.media.result.PickResult;
import app.media.picker.PickContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TestFragment extends BaseFragment {
   /**
    * Null until onAttach runs, which is why each launch helper checks it before use.
    */
   private ActivityResultLauncher<PickerConfig> pickLauncher;
   // Views looked up by id, kept until the view is destroyed
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Results without data are ignored, and so are modes outside 1 to 4. Mode 1 shows the first
    * picked path.
    */
   private static final void onPickResult(TestFragment fragment, PickResult result) {
      if (result.isHasData()) {
         switch (result.getPickMode()) {
            case 1:
               fragment.showTip(fragment.findCachedView(ViewIds.topbar), result.getFirstPath());
               break;
            // Modes 2 to 4 report how many items were picked.
            case 2: {
               fragment.showTip(fragment.findCachedView(ViewIds.topbar), "选择了" + result.getCount() + "张图片");
               break;
            }
            case 3: {
               fragment.showTip(fragment.findCachedView(ViewIds.topbar), "选择了" + result.getCount() + "个视频");
               break;
            }
            case 4: {
               fragment.showTip(fragment.findCachedView(ViewIds.topbar), "选择了" + result.getCount() + "个音频");
               break;
            }
         }
      }

   }

   private static final void launchImagePicker(TestFragment fragment, View view) {
      ActivityResultLauncher<PickerConfig> launcher = fragment.pickLauncher;
      if (launcher != null) {
         PickerConfig config = new PickerConfig();
         config.setSingleMode();
         config.setRequestCode(1);
         launcher.launch(config);
      }

   }

   private static final void launchVideoPicker(TestFragment fragment, View view) {
      ActivityResultLauncher<PickerConfig> launcher = fragment.pickLauncher;
      if (launcher != null) {
         PickerConfig config = new PickerConfig();
         config.setSingleMode();
         // Single mode with a maximum of 9 and request code 2. The four helpers differ only in
         // mode, limits, column count and request code.
         config.setMaxSelect(9);
         config.setRequestCode(2);
         launcher.launch(config);
      }

   }

   private static final void launchAudioPicker(TestFragment fragment, View view) {
      ActivityResultLauncher<PickerConfig> launcher = fragment.pickLauncher;
      if (launcher != null) {
         PickerConfig config = new PickerConfig();
         config.setMultiMode();
         config.setMaxSelect(9);
         config.setRequestCode(3);
         launcher.launch(config);
      }

   }

   private static final void launchMultiPicker(TestFragment fragment, View view) {
      ActivityResultLauncher<PickerConfig> launcher = fragment.pickLauncher;
      if (launcher != null) {
         PickerConfig config = new PickerConfig();
         // Crop mode that needs between 2 and 9 items, shown in one column.
         config.setCropMode();
         config.setMinSelect(2);
         config.setMaxSelect(9);
         config.withColumnCount(1);
         config.setRequestCode(4);
         launcher.launch(config);
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_test;
   }

   @Override
   protected void initView() {
   }

   @Override
   protected void bindListeners() {
      ((QMUITopBarLayout)this.findCachedView(ViewIds.topbar)).setTitle("kotlin媒体库调用写法");
      // These lookups need the root view, so bindListeners must run after the view exists. A
      // missing id makes findCachedView return null.
      this.findCachedView(ViewIds.btnImage).setOnClickListener(view -> {
         launchImagePicker(this, view);
      });
      this.findCachedView(ViewIds.btnVideo).setOnClickListener(view -> {
         launchVideoPicker(this, view);
      });
      this.findCachedView(ViewIds.btnAudio).setOnClickListener(view -> {
         launchAudioPicker(this, view);
      });
      this.findCachedView(ViewIds.btnMulti).setOnClickListener(view -> {
         launchMultiPicker(this, view);
      });
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Registering in onAttach, before the fragment is created, meets the Activity Result API
      // rule that a launcher be registered before the fragment starts. Each result goes to
      // onPickResult.
      this.pickLauncher = this.registerForActivityResult(new PickContract(), result -> onPickResult(this, result));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cached views belong to the destroyed hierarchy. Keeping them would hand old views to
      // the next findCachedView.
      this.clearViewCache();
   }

   public void clearViewCache() {
      viewCache.clear();
   }

   public View findCachedView(int id) {
      // A miss searches the root view. A null root or an unknown id returns null without caching
      // it, so a call made before the view exists is simply retried later.
      View view = viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               viewCache.put(id, view);
            }
         }
      }
      return view;
   }
}
