/*
 * Binds MainActivity's layout views to the activity's fields and routes each clickable view's
 * clicks to the activity's single onClick method; unbind later undoes all of it. The constructor
 * looks up each view by resource id, casts it to the field's declared type, stores it on the
 * activity, and for clickable views keeps its own reference and attaches a debounced listener.
 * Twenty-two activity fields are assigned and twenty-six views get listeners, six of which have no
 * activity field. unbind must be called at most once, after which every assigned field and every
 * kept view reference is null.
 */
package com.brarania.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarania.app.R;

/**
 * Implements ButterKnife's Unbinder, so callers hold this object only to call unbind when the
 * activity's views go away.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to detect a second call
     * and throw.
     */
    private MainActivity target;

    /**
     * The views below are held only so unbind can detach their click listeners; the last six have
     * no matching activity field, so these references are the only way to reach them.
     */
    private View ivModeNormalView;
    private View ivModeSmartView;
    private View layoutShopView;
    private View layoutQueryView;
    private View layoutHomeView;
    private View layoutSettingView;
    private View layoutMallView;
    private View llSmartVxView;
    private View btnPasteView;
    private View btnClearView;
    private View btnStartView;
    private View layoutModeNormalView;
    private View layoutModeSmartView;
    private View llElectricVxView;
    private View etElectricCodeView;
    private View tvElectricPasteView;
    private View tvElectricClearView;
    private View btElectricStartView;
    private View ivModePanoView;
    private View layoutModePanoView;
    private View ivSmartVxView;
    private View tvSmartVxView;
    private View ivSmartVx2View;
    private View ivElectricVxView;
    private View tvElectricVxView;
    private View ivElectricVx2View;

    /**
     * Binds against the activity window's decor view, so every id below is searched across the
     * whole window hierarchy; call it only once the content view has been set, or the
     * required-view lookups fail.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target parameter is final because every anonymous listener below captures it directly,
     * not this.target, so clearing the field in unbind does not stop those listeners from reaching
     * the activity.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // One scratch variable reused for each lookup; it is copied into a kept field before being
        // overwritten.
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // becomes part of that error message, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_mode_normal, "field 'mIvModeNormal' and method 'onClick'");
        // castView throws if the found view is not an ImageView, so a layout change to the widget
        // type fails here at bind time instead of at first use.
        target.mIvModeNormal = Utils.castView(view, R.id.iv_mode_normal, "field 'mIvModeNormal'", ImageView.class);
        // Kept separately from the activity field so unbind can still remove the listener after
        // the activity field has been nulled.
        ivModeNormalView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the main
        // thread re-enables it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick with the clicked view, so the activity
                // must tell the sources apart by v.getId(); adding a clickable view means adding a
                // case there too.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode_smart, "field 'mIvModeSmart' and method 'onClick'");
        target.mIvModeSmart = Utils.castView(view, R.id.iv_mode_smart, "field 'mIvModeSmart'", ImageView.class);
        ivModeSmartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for reading only: et_code and mLayoutTest get no listener and so have no kept view
        // reference, and unbind only nulls their fields.
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.mLayoutTest = Utils.findRequiredViewAsType(source, R.id.layout_test, "field 'mLayoutTest'", LinearLayout.class);
        // The same find, cast, keep, listen pattern repeats for each clickable view with a field;
        // the order of these blocks does not matter, because each lookup is independent.
        view = Utils.findRequiredView(source, R.id.layout_shop, "field 'mLayoutShop' and method 'onClick'");
        target.mLayoutShop = Utils.castView(view, R.id.layout_shop, "field 'mLayoutShop'", LinearLayout.class);
        layoutShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_query, "field 'mLayoutQuery' and method 'onClick'");
        target.mLayoutQuery = Utils.castView(view, R.id.layout_query, "field 'mLayoutQuery'", LinearLayout.class);
        layoutQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_home, "field 'mLayoutHome' and method 'onClick'");
        target.mLayoutHome = Utils.castView(view, R.id.layout_home, "field 'mLayoutHome'", LinearLayout.class);
        layoutHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting' and method 'onClick'");
        target.mLayoutSetting = Utils.castView(view, R.id.layout_setting, "field 'mLayoutSetting'", LinearLayout.class);
        layoutSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mall, "field 'mLayoutMall' and method 'onClick'");
        target.mLayoutMall = Utils.castView(view, R.id.layout_mall, "field 'mLayoutMall'", LinearLayout.class);
        layoutMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both a container and its child views can be clickable here; the iv_smart_vx, tv_smart_vx
        // and iv_smart_vx2 bindings further down send their own clicks to onClick with their own
        // ids.
        view = Utils.findRequiredView(source, R.id.ll_smart_vx, "field 'llSmartVx' and method 'onClick'");
        target.llSmartVx = Utils.castView(view, R.id.ll_smart_vx, "field 'llSmartVx'", LinearLayout.class);
        llSmartVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cast to TextView, not Button, so the layout may use any TextView subclass for btn_paste
        // and btn_clear.
        view = Utils.findRequiredView(source, R.id.btn_paste, "field 'btnPaste' and method 'onClick'");
        target.btnPaste = Utils.castView(view, R.id.btn_paste, "field 'btnPaste'", TextView.class);
        btnPasteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_start must be a Button or a subclass, unlike the paste and clear views above.
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mode_normal, "field 'layoutModeNormal' and method 'onClick'");
        target.layoutModeNormal = Utils.castView(view, R.id.layout_mode_normal, "field 'layoutModeNormal'", LinearLayout.class);
        layoutModeNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mode_smart, "field 'layoutModeSmart' and method 'onClick'");
        target.layoutModeSmart = Utils.castView(view, R.id.layout_mode_smart, "field 'layoutModeSmart'", LinearLayout.class);
        layoutModeSmartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_electric_vx, "field 'llElectricVx' and method 'onClick'");
        target.llElectricVx = Utils.castView(view, R.id.ll_electric_vx, "field 'llElectricVx'", LinearLayout.class);
        llElectricVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // An EditText with a click listener: taps on the field reach onClick with id
        // et_electric_code, in addition to the field's normal text editing.
        view = Utils.findRequiredView(source, R.id.et_electric_code, "field 'etElectricCode' and method 'onClick'");
        target.etElectricCode = Utils.castView(view, R.id.et_electric_code, "field 'etElectricCode'", EditText.class);
        etElectricCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_electric_paste, "field 'tvElectricPaste' and method 'onClick'");
        target.tvElectricPaste = Utils.castView(view, R.id.tv_electric_paste, "field 'tvElectricPaste'", TextView.class);
        tvElectricPasteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_electric_clear, "field 'tvElectricClear' and method 'onClick'");
        target.tvElectricClear = Utils.castView(view, R.id.tv_electric_clear, "field 'tvElectricClear'", TextView.class);
        tvElectricClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_electric_start, "field 'btElectricStart' and method 'onClick'");
        target.btElectricStart = Utils.castView(view, R.id.bt_electric_start, "field 'btElectricStart'", Button.class);
        btElectricStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pano mode image and its surrounding layout are bound separately, each with its own
        // listener, as with the normal and smart modes.
        view = Utils.findRequiredView(source, R.id.iv_mode_pano, "field 'ivModePano' and method 'onClick'");
        target.ivModePano = Utils.castView(view, R.id.iv_mode_pano, "field 'ivModePano'", ImageView.class);
        ivModePanoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mode_pano, "field 'layoutModePano' and method 'onClick'");
        target.layoutModePano = Utils.castView(view, R.id.layout_mode_pano, "field 'layoutModePano'", LinearLayout.class);
        layoutModePanoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on views are bound for clicks only: the activity has no field for them, so a
        // missing view still throws but nothing is cast or assigned.
        view = Utils.findRequiredView(source, R.id.iv_smart_vx, "method 'onClick'");
        ivSmartVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_vx, "method 'onClick'");
        tvSmartVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_smart_vx2, "method 'onClick'");
        ivSmartVx2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_electric_vx, "method 'onClick'");
        ivElectricVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_electric_vx, "method 'onClick'");
        tvElectricVxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding; if any lookup above throws, the constructor never finishes and no Unbinder
        // exists to undo the listeners already set.
        view = Utils.findRequiredView(source, R.id.iv_electric_vx2, "method 'onClick'");
        ivElectricVx2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases every view and listener reference made in the constructor; call it when the
     * activity's views are torn down, and only once.
     */
    @Override
    public void unbind() {
        // Read into a local before clearing the field so the rest of the method can still null the
        // activity's fields.
        MainActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the twenty-two activity fields the constructor assigned, so later access to them
        // in the activity gets null instead of a detached view.
        target.mIvModeNormal = null;
        target.mIvModeSmart = null;
        target.et_code = null;
        target.mLayoutTest = null;
        target.mLayoutShop = null;
        target.mLayoutQuery = null;
        target.mLayoutHome = null;
        target.mLayoutSetting = null;
        target.mLayoutMall = null;
        target.llSmartVx = null;
        target.btnPaste = null;
        target.btnClear = null;
        target.btnStart = null;
        target.layoutModeNormal = null;
        target.layoutModeSmart = null;
        target.llElectricVx = null;
        target.etElectricCode = null;
        target.tvElectricPaste = null;
        target.tvElectricClear = null;
        target.btElectricStart = null;
        target.ivModePano = null;
        target.layoutModePano = null;

        // Detaching each listener breaks the link from view to anonymous listener to activity;
        // without it any view that outlives this binding would keep the activity alive.
        ivModeNormalView.setOnClickListener(null);
        ivModeNormalView = null;
        ivModeSmartView.setOnClickListener(null);
        ivModeSmartView = null;
        layoutShopView.setOnClickListener(null);
        layoutShopView = null;
        layoutQueryView.setOnClickListener(null);
        layoutQueryView = null;
        layoutHomeView.setOnClickListener(null);
        layoutHomeView = null;
        layoutSettingView.setOnClickListener(null);
        layoutSettingView = null;
        layoutMallView.setOnClickListener(null);
        layoutMallView = null;
        llSmartVxView.setOnClickListener(null);
        llSmartVxView = null;
        btnPasteView.setOnClickListener(null);
        btnPasteView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        layoutModeNormalView.setOnClickListener(null);
        layoutModeNormalView = null;
        layoutModeSmartView.setOnClickListener(null);
        layoutModeSmartView = null;
        llElectricVxView.setOnClickListener(null);
        llElectricVxView = null;
        // Removes only the click listener from etElectricCode; its text and other listeners stay
        // as they are.
        etElectricCodeView.setOnClickListener(null);
        etElectricCodeView = null;
        tvElectricPasteView.setOnClickListener(null);
        tvElectricPasteView = null;
        tvElectricClearView.setOnClickListener(null);
        tvElectricClearView = null;
        btElectricStartView.setOnClickListener(null);
        btElectricStartView = null;
        ivModePanoView.setOnClickListener(null);
        ivModePanoView = null;
        layoutModePanoView.setOnClickListener(null);
        layoutModePanoView = null;
        ivSmartVxView.setOnClickListener(null);
        ivSmartVxView = null;
        tvSmartVxView.setOnClickListener(null);
        tvSmartVxView = null;
        ivSmartVx2View.setOnClickListener(null);
        ivSmartVx2View = null;
        ivElectricVxView.setOnClickListener(null);
        ivElectricVxView = null;
        tvElectricVxView.setOnClickListener(null);
        tvElectricVxView = null;
        // After this line all twenty-six kept views are null, so this object holds no reference to
        // the activity or its views.
        ivElectricVx2View.setOnClickListener(null);
        ivElectricVx2View = null;
    }
}
