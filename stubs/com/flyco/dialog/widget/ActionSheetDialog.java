// Stand-in for FlycoDialog's ActionSheetDialog: a bottom sheet with an optional title, the items and a cancel row.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private String title = "";
    private boolean titleShow = true;
    private int titleColor = Color.GRAY, itemColor = Color.BLACK, cancelColor = Color.BLACK;
    private float titleHeight = 48, titleSize = 14.5f, cornerRadius = 5, itemSize = 17.5f, itemHeight = 48, cancelSize = 17.5f;
    private OnOperItemClickL listener;

    /**
     * animateView is ignored; FlycoDialog uses it to animate the view behind the sheet.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        titleColor = color;
        return this;
    }

    public ActionSheetDialog titleHeight(float dp) {
        titleHeight = dp;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        titleSize = sp;
        return this;
    }

    public ActionSheetDialog cornerRadius(float dp) {
        cornerRadius = dp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sp) {
        itemSize = sp;
        return this;
    }

    public ActionSheetDialog itemHeight(float dp) {
        itemHeight = dp;
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        cancelColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sp) {
        cancelSize = sp;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    private TextView row(String text, int color, float sp, float height) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(height)));
        return view;
    }

    private GradientDrawable card() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(dp(cornerRadius));
        return d;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int gap = (int) dp(8);
        root.setPadding(gap, gap, gap, gap);
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(card());
        if (titleShow) sheet.addView(row(title, titleColor, titleSize, titleHeight));
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : row(null, itemColor, itemSize, itemHeight);
                view.setText(getItem(position));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(list);
        root.addView(sheet);
        TextView cancel = row(getContext().getString(android.R.string.cancel), cancelColor, cancelSize, itemHeight);
        cancel.setBackground(card());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(itemHeight));
        lp.topMargin = gap;
        root.addView(cancel, lp);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
