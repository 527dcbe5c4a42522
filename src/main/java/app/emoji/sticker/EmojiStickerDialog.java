/*
 * Shows a bottom sheet with a three-column grid of remote sticker images and, when a cell is
 * tapped, adds that image to the photo editor as a sticker. setupDialog inflates the sheet, wires
 * its hide callback and installs StickerAdapter, which loads each cell's thumbnail with Glide. A
 * tap fetches the same URL again as a full-size Bitmap and crops it to the bounding box of its
 * non-zero pixels. The cropped bitmap is handed to StickerBitmapHelper with the editor's
 * StickerView, and PhotoEditor.stickerCount is bumped. The editor field must be set by the caller
 * before a tap, or the tap only closes the sheet.
 */
package app.emoji.sticker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xiaopo.flying.sticker.StickerView;

import app.ads.StickerBitmapHelper;
import maa.emoji_background_photo_editor.PhotoEditor.PhotoEditor;
import maa.emoji_background_photo_editor.R;

/**
 * Bottom sheet fragment that builds its content in setupDialog rather than onCreateView, and
 * reaches the editor through the public editor field, which is read only when a cell is clicked.
 */
public class EmojiStickerDialog extends BottomSheetDialogFragment {

    public static final int NO_STATE = 0;

    /**
     * Host the sticker is added to; it is set from outside after construction. The click handler
     * skips adding when this is null and casts it to PhotoEditor otherwise, so any non-null value
     * must be a PhotoEditor instance.
     */
    public EditorHost editor;

    /**
     * Bridges the sheet's drag state to the fragment's lifecycle: swiping the sheet fully down
     * dismisses the fragment, so it does not stay attached behind a hidden sheet.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        // Slide progress is not tracked; only the final hidden state matters.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs when the dialog is set up, so the content view is attached here and every later lookup
     * goes through contentView rather than the fragment's own view.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with a null root because dialog.setContentView attaches it and supplies the
        // layout parameters.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        // After setContentView the content's parent is the sheet container inside a
        // CoordinatorLayout; its layout params carry the behavior that controls dragging. The
        // instanceof check skips the callback when some other behavior is installed.
        CoordinatorLayout.Behavior parent = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (parent instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) parent).setBottomSheetCallback(sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The grid has a fixed three columns; its row count follows from getItemCount.
        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvEmoji.setAdapter(new StickerAdapter());
    }

    /**
     * Binds one URL per cell, so item position and array index are the same value in both
     * onBindViewHolder and the click handler.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        /**
         * Source list for the grid; its order sets the cell order, and both the thumbnail load and
         * the tap load index it by the adapter position.
         */
        public String[] imageUrls = { "https://i.imgur.com/Je7ywtL.png", "https://i.imgur.com/guHNxb9.png",
                "https://i.imgur.com/uRmOqvs.png", "https://i.imgur.com/MzrcvjJ.png", "https://i.imgur.com/hZbAtrz.png",
                "https://i.imgur.com/6ULF3FI.png", "https://i.imgur.com/rPDAnLd.png", "https://i.imgur.com/DPuCPxm.png",
                "https://i.imgur.com/JFpKNDv.png", "https://i.imgur.com/ba4ciZO.png", "https://i.imgur.com/0zFmmKg.png",
                "https://i.imgur.com/Y0lTeWS.png", "https://i.imgur.com/FL4Edyo.png", "https://i.imgur.com/AP80wzs.png",
                "https://i.imgur.com/cekewDU.png", "https://i.imgur.com/kDhjKB9.png", "https://i.imgur.com/X7z1p4q.png",
                "https://i.imgur.com/O5jfJr0.png", "https://i.imgur.com/us89HNQ.png", "https://i.imgur.com/pvuwbCH.png",
                "https://i.imgur.com/ZAAfRlX.png", "https://i.imgur.com/mKkz2Yj.png", "https://i.imgur.com/ESE6BwL.png",
                "https://i.imgur.com/mcGdehu.png", "https://i.imgur.com/a8ujOsX.png", "https://i.imgur.com/Y6TWCHw.png",
                "https://i.imgur.com/tXQIdKW.png", "https://i.imgur.com/QhTyn24.png", "https://i.imgur.com/n2X3Gfa.png",
                "https://i.imgur.com/NZOGmfi.png", "https://i.imgur.com/oUtnvJW.png", "https://i.imgur.com/xUpFZ9R.png",
                "https://i.imgur.com/w3KLFKU.png", "https://i.imgur.com/vIVv12u.png", "https://i.imgur.com/CYRrcPP.png",
                "https://i.imgur.com/VqVAz9u.png", "https://i.imgur.com/sjzCTOZ.png", "https://i.imgur.com/H6orZ1x.png",
                "https://i.imgur.com/4h1OzGF.png", "https://i.imgur.com/YqUbSUU.png", "https://i.imgur.com/zy6ABYI.png",
                "https://i.imgur.com/x94PWKe.png", "https://i.imgur.com/6MS1ma1.png", "https://i.imgur.com/w73jeIR.png",
                "https://i.imgur.com/QcpO8nh.png", "https://i.imgur.com/7w3N7Pb.png", "https://i.imgur.com/jNzpOcy.png",
                "https://i.imgur.com/n9eFiRR.png", "https://i.imgur.com/LLXuTpT.png", "https://i.imgur.com/U6CSvfQ.png",
                "https://i.imgur.com/ElCCXwN.png", "https://i.imgur.com/HpP0pYa.png", "https://i.imgur.com/XCKglSH.png",
                "https://i.imgur.com/ndTb5CU.png", "https://i.imgur.com/UNuZWeN.png", "https://i.imgur.com/qamJQXY.png",
                "https://i.imgur.com/40i1vdx.png", "https://i.imgur.com/atucxTV.png", "https://i.imgur.com/FoeQe4Y.png",
                "https://i.imgur.com/BMiZZnM.png", "https://i.imgur.com/PHdXzmo.png", "https://i.imgur.com/zHTIC7z.png",
                "https://i.imgur.com/QY7hAbJ.png", "https://i.imgur.com/JjhUW76.png", "https://i.imgur.com/1T8sS8p.png",
                "https://i.imgur.com/G0SMea5.png", "https://i.imgur.com/CCZyBB5.png", "https://i.imgur.com/lATF4VW.png",
                "https://i.imgur.com/wW1L4d0.png", "https://i.imgur.com/yMTdEtZ.png", "https://i.imgur.com/suAOxhi.png",
                "https://i.imgur.com/zA8jeBP.png", "https://i.imgur.com/Nr6BNEz.png", "https://i.imgur.com/FCleIqf.png",
                "https://i.imgur.com/meHwNIT.png", "https://i.imgur.com/u1cHe4x.png", "https://i.imgur.com/plvTpnd.png",
                "https://i.imgur.com/rhkqmOb.png", "https://i.imgur.com/Kv6YFwz.png", "https://i.imgur.com/fsG8jl7.png",
                "https://i.imgur.com/lPpJBQB.png", "https://i.imgur.com/khM2s3v.png", "https://i.imgur.com/UzW7Hci.png",
                "https://i.imgur.com/db9m4gn.png", "https://i.imgur.com/CPYb3vM.png", "https://i.imgur.com/54OKBpT.png",
                "https://i.imgur.com/V6IS8yB.png", "https://i.imgur.com/T14vv3F.png", "https://i.imgur.com/fyWY51H.png",
                "https://i.imgur.com/8KHh6dt.png", "https://i.imgur.com/3Wg4oul.png", "https://i.imgur.com/cs9oMPR.png",
                "https://i.imgur.com/6ajY6DR.png", "https://i.imgur.com/ctvUIE3.png", "https://i.imgur.com/FqggG8b.png",
                "https://i.imgur.com/CZBB3Uy.png", "https://i.imgur.com/UxEAJfp.png", "https://i.imgur.com/2CeXt7z.png",
                "https://i.imgur.com/HfhOhQD.png", "https://i.imgur.com/U0RdgXm.png", "https://i.imgur.com/nQXtlU2.png",
                "https://i.imgur.com/YA6F0SD.png", "https://i.imgur.com/mS8wVqy.png", "https://i.imgur.com/bclwBBc.png",
                "https://i.imgur.com/c0rRO0p.png", "https://i.imgur.com/UQp4nj0.png", "https://i.imgur.com/IuZxvh8.png",
                "https://i.imgur.com/EfEL9bK.png", "https://i.imgur.com/k2t8wJZ.png", "https://i.imgur.com/fQrwjD7.png",
                "https://i.imgur.com/67I1rqs.png", "https://i.imgur.com/jxXTg33.png", "https://i.imgur.com/SCEiTJs.png",
                "https://i.imgur.com/3ekCOmg.png", "https://i.imgur.com/9GCq0YG.png", "https://i.imgur.com/hwZV6IG.png",
                "https://i.imgur.com/6wdSDyf.png", "https://i.imgur.com/pzNHmfz.png", "https://i.imgur.com/tvHrKtX.png",
                "https://i.imgur.com/uYGuU5N.png", "https://i.imgur.com/Ra3LVMC.png", "https://i.imgur.com/Vj8GiRU.png",
                "https://i.imgur.com/jFt68BH.png", "https://i.imgur.com/qz7Ivc1.png", "https://i.imgur.com/J9ZdV63.png",
                "https://i.imgur.com/0PR7XVs.png", "https://i.imgur.com/okJ9uwt.png", "https://i.imgur.com/KBMMBMa.png",
                "https://i.imgur.com/nmdf1dx.png", "https://i.imgur.com/XbxmEIw.png", "https://i.imgur.com/V4KfTSB.png",
                "https://i.imgur.com/NirQPyV.png", "https://i.imgur.com/dSzFv12.png", "https://i.imgur.com/BqqxtXD.png",
                "https://i.imgur.com/qGTeOco.png", "https://i.imgur.com/R66nL1h.png", "https://i.imgur.com/MniCID8.png",
                "https://i.imgur.com/cfxK2FJ.png", "https://i.imgur.com/fWE4C7C.png", "https://i.imgur.com/98Adye2.png",
                "https://i.imgur.com/5cMat9w.png", "https://i.imgur.com/VShQHsK.png", "https://i.imgur.com/RQDwOxW.png",
                "https://i.imgur.com/WTR9bCR.png", "https://i.imgur.com/mOzzSDo.png", "https://i.imgur.com/rOlTUao.png",
                "https://i.imgur.com/J0PrQPG.png", "https://i.imgur.com/3vcdxN9.png", "https://i.imgur.com/VmQBYK6.png",
                "https://i.imgur.com/W1GWKNW.png", "https://i.imgur.com/Z5juwBn.png", "https://i.imgur.com/ZF4PSNL.png",
                "https://i.imgur.com/KnHi2tH.png", "https://i.imgur.com/eVJtQbr.png", "https://i.imgur.com/qpsJzL9.png",
                "https://i.imgur.com/6RGssow.png", "https://i.imgur.com/dla0TS7.png", "https://i.imgur.com/RoV3oPe.png",
                "https://i.imgur.com/VqzIijk.png", "https://i.imgur.com/lz56PlA.png", "https://i.imgur.com/P4t62LF.png",
                "https://i.imgur.com/GrMAEt9.png", "https://i.imgur.com/idvvxwm.png", "https://i.imgur.com/GEbhlWX.png",
                "https://i.imgur.com/dGzRz2E.png", "https://i.imgur.com/vpRBtET.png", "https://i.imgur.com/8S5N48z.png",
                "https://i.imgur.com/i368SC6.png", "https://i.imgur.com/y9WZef5.png", "https://i.imgur.com/qm2q7ai.png",
                "https://i.imgur.com/rbOqgMz.png", "https://i.imgur.com/b6uqjWI.png", "https://i.imgur.com/Nc7pslf.png",
                "https://i.imgur.com/vVXnYBz.png", "https://i.imgur.com/uH8kg9q.png", "https://i.imgur.com/uoJUsi2.png",
                "https://i.imgur.com/AneBNjO.png", "https://i.imgur.com/eeYisq6.png", "https://i.imgur.com/092v0bT.png",
                "https://i.imgur.com/ylbQLaN.png", "https://i.imgur.com/VqaHv6f.png", "https://i.imgur.com/zV1bVdr.png",
                "https://i.imgur.com/KEd9iGk.png", "https://i.imgur.com/NQK3WSi.png", "https://i.imgur.com/wjUP7YX.png",
                "https://i.imgur.com/dFGOh7l.png", "https://i.imgur.com/YFxqiup.png", "https://i.imgur.com/jFLGTcu.png",
                "https://i.imgur.com/YV3jen3.png", "https://i.imgur.com/stOyxdk.png", "https://i.imgur.com/0EhGR3T.png",
                "https://i.imgur.com/PvWIatP.png", "https://i.imgur.com/T5Zq7qz.png", "https://i.imgur.com/BSFfu96.png",
                "https://i.imgur.com/snXidh2.png", "https://i.imgur.com/TfBEFaa.png", "https://i.imgur.com/LLo4XaW.png",
                "https://i.imgur.com/cJViSB5.png", "https://i.imgur.com/jXR56eV.png", "https://i.imgur.com/RYBWvyW.png",
                "https://i.imgur.com/bz3bLcZ.png", "https://i.imgur.com/HjmDUJv.png", "https://i.imgur.com/mZtUwHr.png",
                "https://i.imgur.com/b9yOySQ.png", "https://i.imgur.com/xS3G3H8.png", "https://i.imgur.com/6CxkZzG.png",
                "https://i.imgur.com/ucaxRBG.png", "https://i.imgur.com/NLtRL4Q.png", "https://i.imgur.com/Q94tZxp.png",
                "https://i.imgur.com/Zcr8PmP.png", "https://i.imgur.com/RoV66X7.png", "https://i.imgur.com/Qc5yp1H.png",
                "https://i.imgur.com/qo9zRaq.png", "https://i.imgur.com/jd0dRl9.png", "https://i.imgur.com/xLxM66J.png",
                "https://i.imgur.com/8htyjHL.png", "https://i.imgur.com/zoKMCzO.png", "https://i.imgur.com/5oHDr0C.png",
                "https://i.imgur.com/7c8oafJ.png", "https://i.imgur.com/Rmb2sPD.png", "https://i.imgur.com/xncbYds.png",
                "https://i.imgur.com/iM6769J.png", "https://i.imgur.com/mkj4mU5.png", "https://i.imgur.com/Lw3LM0Y.png",
                "https://i.imgur.com/HwLSgWK.png", "https://i.imgur.com/6QbJjvI.png", "https://i.imgur.com/U63OeTV.png",
                "https://i.imgur.com/jdGPSw0.png", "https://i.imgur.com/ruGRaIy.png", "https://i.imgur.com/aHhdnlk.png",
                "https://i.imgur.com/7B8wlAI.png", "https://i.imgur.com/ukkDQBd.png", "https://i.imgur.com/85t5Id1.png",
                "https://i.imgur.com/M8h27Nh.png", "https://i.imgur.com/A7v1SsT.png", "https://i.imgur.com/qRzuaoi.png",
                "https://i.imgur.com/KxfBbAt.png", "https://i.imgur.com/sPhpfwI.png", "https://i.imgur.com/umDQ622.png",
                "https://i.imgur.com/JSOtL5x.png", "https://i.imgur.com/YmQVgDg.png", "https://i.imgur.com/OKnFqgm.png",
                "https://i.imgur.com/AR72Ubz.png", "https://i.imgur.com/yrgiwav.png", "https://i.imgur.com/btwrMMp.png",
                "https://i.imgur.com/B0EzQMM.png", "https://i.imgur.com/EfX94bv.png", "https://i.imgur.com/Cz3zlo5.png",
                "https://i.imgur.com/lttlWDN.png", "https://i.imgur.com/0R10rnf.png", "https://i.imgur.com/GrQ0qvN.png",
                "https://i.imgur.com/OYhjxbb.png", "https://i.imgur.com/PPHOU1H.png", "https://i.imgur.com/6Ukfceh.png",
                "https://i.imgur.com/jHTDq41.png", "https://i.imgur.com/AzGPrS4.png", "https://i.imgur.com/DiRw2pd.png",
                "https://i.imgur.com/7RIj42n.png", "https://i.imgur.com/3n9Fttb.png", "https://i.imgur.com/Myqt0s2.png",
                "https://i.imgur.com/qfR8oQy.png", "https://i.imgur.com/GmxdrGe.png", "https://i.imgur.com/6JbzLux.png",
                "https://i.imgur.com/ZGknJOn.png", "https://i.imgur.com/2129gVn.png", "https://i.imgur.com/KR6ZgUA.png",
                "https://i.imgur.com/nS8th5r.png", "https://i.imgur.com/xJUKjlY.png", "https://i.imgur.com/cBeTDPt.png",
                "https://i.imgur.com/sdmSaI6.png", "https://i.imgur.com/I0q0uqy.png", "https://i.imgur.com/WUx3H5Y.png",
                "https://i.imgur.com/gTYkPYz.png", "https://i.imgur.com/uvYU6jt.png", "https://i.imgur.com/ME4indu.png",
                "https://i.imgur.com/rrQRVLn.png", "https://i.imgur.com/0doaOLI.png", "https://i.imgur.com/lUuSjJp.png",
                "https://i.imgur.com/BAnfC9u.png", "https://i.imgur.com/x9KljwX.png", "https://i.imgur.com/b77Sbsa.png",
                "https://i.imgur.com/KVeIDYn.png", "https://i.imgur.com/ksd372x.png", "https://i.imgur.com/e41a7nJ.png",
                "https://i.imgur.com/smMLojH.png", "https://i.imgur.com/IVjY0HK.png", "https://i.imgur.com/Ny6BrAv.png",
                "https://i.imgur.com/GvU6U8q.png", "https://i.imgur.com/oNOpXbZ.png", "https://i.imgur.com/Xebo8I1.png",
                "https://i.imgur.com/D3rTnGF.png", "https://i.imgur.com/Vi5vLG4.png", "https://i.imgur.com/J55tDLc.png",
                "https://i.imgur.com/XsJ6a3H.png", "https://i.imgur.com/MKZhxPJ.png", "https://i.imgur.com/N4km1HF.png",
                "https://i.imgur.com/hmV74no.png", "https://i.imgur.com/NnzuEfv.png", "https://i.imgur.com/c8DUgL4.png",
                "https://i.imgur.com/a50fAEv.png", "https://i.imgur.com/6zsR8tO.png", "https://i.imgur.com/jPqJLvb.png",
                "https://i.imgur.com/lwRz1ox.png", "https://i.imgur.com/vRmBxLE.png", "https://i.imgur.com/pT3yoFk.png",
                "https://i.imgur.com/28nuYI4.png", "https://i.imgur.com/DhA6xpp.png", "https://i.imgur.com/YBixrGY.png",
                "https://i.imgur.com/k2SuQds.png", "https://i.imgur.com/QYxG19t.png", "https://i.imgur.com/dwMn7AO.png",
                "https://i.imgur.com/xWctpiM.png", "https://i.imgur.com/JJJcs8n.png", "https://i.imgur.com/kP3FN5r.png",
                "https://i.imgur.com/M5v5rfl.png", "https://i.imgur.com/uNjPo94.png", "https://i.imgur.com/RgvcnVO.png",
                "https://i.imgur.com/JH1Vdwv.png", "https://i.imgur.com/x1z7Av5.png", "https://i.imgur.com/QDJ9bqb.png",
                "https://i.imgur.com/mVNDgmh.png", "https://i.imgur.com/fxq4zJg.png", "https://i.imgur.com/atwebTg.png",
                "https://i.imgur.com/BJa4hXI.png", "https://i.imgur.com/G2xggcW.png", "https://i.imgur.com/RiXFY95.png",
                "https://i.imgur.com/C7xMy95.png", "https://i.imgur.com/W2ZRivq.png", "https://i.imgur.com/opgDQW8.png",
                "https://i.imgur.com/CwCyxg4.png", "https://i.imgur.com/lIMA9Xn.png", "https://i.imgur.com/g0cisda.png",
                "https://i.imgur.com/MwWqLZ4.png", "https://i.imgur.com/Ahcoi5c.png", "https://i.imgur.com/tlRwR9l.png",
                "https://i.imgur.com/8MJIikS.png", "https://i.imgur.com/VAEtCHj.png", "https://i.imgur.com/NMImk7j.png",
                "https://i.imgur.com/6XuhNtS.png", "https://i.imgur.com/Q0e52gl.png", "https://i.imgur.com/14X8ipM.png",
                "https://i.imgur.com/xz9XNZz.png" };

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, as RecyclerView requires, so the
            // row gets the grid's layout params.
            View stickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false);
            return new StickerViewHolder(stickerView);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk,
            // so scrolling back to a cell reads from disk instead of the network.
            BaseRequestOptions<?> requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide is scoped to the host activity, so when the fragment is not attached the cell
            // is left unbound for this pass.
            if (getEmojiDialog().getActivity() != null) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getEmojiDialog().getActivity()).asBitmap().apply(requestOptions).load(imageUrls[position]);
                // The listener only hides the spinner; returning false from both callbacks lets
                // Glide go on with its normal handling of the ImageView target.
                requestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the spinner stays visible, since only onResourceReady hides
                        // it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // INVISIBLE rather than GONE keeps the spinner's space in the row, so the
                        // cell layout does not shift when the image arrives.
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }).into(holder.stickerImage);
            }
        }

        @Override
        public int getItemCount() {
            // One cell per URL; an empty array would give an empty grid.
            return imageUrls.length;
        }

        /**
         * Gives the nested adapter an explicit handle on the outer fragment, used to reach
         * getActivity.
         */
        private EmojiStickerDialog getEmojiDialog() {
            return EmojiStickerDialog.this;
        }

        /**
         * Holds the image and spinner of one cell and owns the tap logic, which re-reads the URL
         * by the holder's current layout position.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView stickerImage;
            public ProgressBar progressBar;

            public StickerViewHolder(@NonNull View itemView) {
                super(itemView);
                stickerImage = itemView.findViewById(R.id.imgSticker);
                progressBar = itemView.findViewById(R.id.progress);
                // The indeterminate drawable is tinted with MULTIPLY, which multiplies its pixels
                // by the color resource instead of replacing them.
                progressBar.getIndeterminateDrawable().
                        setColorFilter(getResources().getColor(R.color.sfr), PorterDuff.Mode.MULTIPLY);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no editor set the tap loads nothing and just falls through to the
                        // dismiss at the end.
                        if (editor != null) {
                            if (getActivity() != null) {
                                // The load is scoped to the activity, not the fragment, so it
                                // keeps running after the dismiss below tears the fragment down.
                                RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
                                // getLayoutPosition picks the URL for the cell as it was last laid
                                // out, matching what the user tapped.
                                RequestBuilder request = requestBuilder.load(imageUrls[getLayoutPosition()]);

                                // A no-argument CustomTarget asks Glide for the original image
                                // size, so the crop below works on full-resolution pixels, not on
                                // the grid thumbnail.
                                request.into(new CustomTarget() {
                                    @Override
                                    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                                        // The raw CustomTarget hands over an Object; it is a
                                        // Bitmap because the request was built with asBitmap.
                                        Bitmap bitmap = ((Bitmap) o);
                                        PhotoEditor photoEditor = (PhotoEditor) editor;
                                        StickerView stickerView = photoEditor.stickerView;
                                        // Bounds of the non-transparent area, inclusive; right and bottom default to the last column and row
                                        int left = 0, bottom = bitmap.getHeight() - 1, right = bitmap.getWidth() - 1, top = 0;
                                        // The four scans below find the bounding box of pixels
                                        // whose whole ARGB int is non-zero; a pixel that is
                                        // transparent but has colour bits set still counts as
                                        // content.
                                        final int width = bitmap.getWidth();
                                        final int height = bitmap.getHeight();
                                        // One int per pixel, stored row by row, so pixel (x, y)
                                        // sits at index width * y + x.
                                        int size = width * height;
                                        int[] pixels = new int[size];
                                        // Stride equals width, so the array is packed with no
                                        // padding between rows.
                                        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                        // Scans column by column from the left, each column top to
                                        // bottom; the first column holding a non-zero pixel
                                        // becomes left. If none exists, left stays 0.
                                        Found:
                                        for (int i = 0; i < width; i++) {
                                            for (int j = 0; j < height; j++) {
                                                if (pixels[bitmap.getWidth() * j + i] != 0) {
                                                    left = i;
                                                    break Found;
                                                }
                                            }
                                        }
                                        // Scans rows from the top, but only from column left
                                        // onward: every column before left was shown empty, so
                                        // skipping it changes nothing.
                                        Found:
                                        for (int i = 0; i < height; i++) {
                                            for (int j = left; j < width; j++) {
                                                if (pixels[(bitmap.getWidth() * i) + j] != 0) {
                                                    top = i;
                                                    break Found;
                                                }
                                            }
                                        }
                                        // Walks columns from the right back to left, each from the
                                        // bottom up to top, since rows above top hold only zeros;
                                        // the first hit sets right.
                                        Found:
                                        for (int i = width - 1; i >= left; i--) {
                                            for (int j = height - 1; j >= top; j--) {
                                                if (pixels[(bitmap.getWidth() * j) + i] != 0) {
                                                    right = i;
                                                    break Found;
                                                }
                                            }
                                        }
                                        // Walks rows from the bottom up to top, each from the
                                        // right back to left; the first hit sets bottom, closing
                                        // the box.
                                        Found:
                                        for (int i = height - 1; i >= top; i--) {
                                            for (int j = width - 1; j >= left; j--) {
                                                if (pixels[(bitmap.getWidth() * i) + j] != 0) {
                                                    bottom = i;
                                                    break Found;
                                                }
                                            }
                                        }
                                        // Width and height add one because right and bottom are
                                        // inclusive. For a 4x3 bitmap whose only non-zero pixel is
                                        // at x=1, y=2, the scans give left=1, top=2, right=1,
                                        // bottom=2, and the crop is a 1x1 bitmap at (1, 2). A
                                        // fully zero bitmap keeps the defaults and is passed on
                                        // whole.
                                        Bitmap bp = Bitmap.createBitmap(bitmap, left, top, (right - left + 1), (bottom - top + 1));
                                        if (bp != null) {
                                            // Marks the crop as carrying alpha so the transparent
                                            // pixels around the shape stay transparent when drawn
                                            // on the sticker view.
                                            bp.setHasAlpha(true);
                                            StickerBitmapHelper.addBitmapSticker(stickerView, bp);
                                        } else {
                                            // Fallback: measure the margins around the opaque pixels with getPixel
                                            int imgheight = bitmap.getHeight();
                                            // smallX and smallY start at the full size and shrink
                                            // toward the smallest x and y of any non-zero pixel,
                                            // read through getPixel one at a time.
                                            int imgwidth = bitmap.getWidth();
                                            int smallY = imgheight;
                                            // The gaps also start at the full size; each becomes
                                            // the image size minus the largest non-zero x or y.
                                            int bottomGap = smallY;
                                            int smallX = imgwidth;
                                            int rightGap = smallX;
                                            // Visits every pixel, so unlike the labelled scans
                                            // above it cannot stop early.
                                            for (int x = 0; x < imgwidth; x++) {
                                                for (int y = 0; y < imgheight; y++) {
                                                    if (bitmap.getPixel(x, y) != 0) {
                                                        if (x < smallX) {
                                                            smallX = x;
                                                        }
                                                        // Here rightGap is imgwidth minus the largest
                                                        // non-zero x seen, so the width passed to
                                                        // createBitmap below works out to that x minus
                                                        // smallX.
                                                        if (imgwidth - x < rightGap) {
                                                            rightGap = imgwidth - x;
                                                        }
                                                        if (y < smallY) {
                                                            smallY = y;
                                                        }
                                                        if (imgheight - y < bottomGap) {
                                                            bottomGap = imgheight - y;
                                                        }
                                                    }
                                                }
                                            }
                                            // Crop width and height are the image size minus both
                                            // margins. For width 10 with non-zero pixels from x=2
                                            // to x=5, smallX=2 and rightGap=5, so the width passed
                                            // is 3.
                                            Bitmap bp1 = Bitmap.createBitmap(bitmap, smallX, smallY, (imgwidth - smallX - rightGap), (imgheight - smallY - bottomGap));
                                            if (bp1 != null) {
                                                bp1.setHasAlpha(true);
                                                StickerBitmapHelper.addBitmapSticker(stickerView, bp1);
                                            } else {
                                                // Last resort: the uncropped download is used as the
                                                // sticker.
                                                bitmap.setHasAlpha(true);
                                                StickerBitmapHelper.addBitmapSticker(stickerView, bitmap);
                                            }
                                        }
                                        // Counted only after a bitmap has been handed to
                                        // StickerBitmapHelper, so each added sticker adds one to
                                        // the editor's counter.
                                        photoEditor.stickerCount++;
                                    }

                                    // The target is bound to no view, and the bitmap has already
                                    // been passed on by the time this can run, so there is nothing
                                    // to release here.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                            }
                        }
                        // Runs on every tap, even with no editor or activity, and before the
                        // asynchronous load finishes; the sticker shows up after the sheet has
                        // closed.
                        EmojiStickerDialog.this.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Type of the editor field; it declares no members, and the click handler casts the stored
     * value to PhotoEditor to reach its StickerView and sticker count.
     */
    public interface EditorHost {

    }
}
