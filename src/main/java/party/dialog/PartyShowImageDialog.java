/*
 * Shows one image, loaded with Glide from the path set through setFilePath, in a title-less dialog
 * with a transparent-coloured window. setFilePath must be called before the view is created,
 * because loadImage reads filePath in onCreateView. The dialog closes when the image is tapped,
 * when the user taps outside it, or on back.
 */
package party.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bumptech.glide.Glide;

public class PartyShowImageDialog extends DialogFragment {

    private ImageView imageView;
    private Context context;
    private String filePath;

    /**
     * The lint suppression covers passing a colour resource where a colour value is expected in
     * this method.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent1));
        View view = inflater.inflate(R.layout.dialog_party_show_image, container);
        initViews(view);
        loadImage();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void loadImage() {
        // The placeholder is shown until the bitmap arrives; the image is not cropped.
        Glide.with(context).load(filePath).asBitmap().placeholder(com.netease.nim.uikit.R.drawable.placeholder_mine).into(imageView);
    }

    private void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_party_image_message);
        // A tap on the image itself dismisses the dialog, alongside outside taps.
        imageView.setOnClickListener(v -> {
            getDialog().dismiss();
        });
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
