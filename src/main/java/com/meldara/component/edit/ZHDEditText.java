/*
 * Wraps one swappable EditText and an end-aligned ImageView in a FrameLayout, so a single widget
 * can take plain text, passwords, numbers, or angles and coordinates in several formats. The
 * constructor builds a plain EditText plus seventeen specialized edits once. setInputType then
 * keeps exactly one of them at child index 0, records it as dataAdapter when it is a specialized
 * edit, and carries registered TextWatchers, text, value, focus and selection across.
 * getCurrentEdit maps inputType to that same edit, so most per-edit calls reach only the active
 * one, while styling, enabling and setData fan out to every edit. Shared focus and click listeners
 * reach back to the widget through their owner field and the static accessors at the end.
 */
package com.meldara.component.edit;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldara.component.R;
import com.meldara.core.utils.DensityUtil;
import com.meldara.core.utils.U;

import java.util.ArrayList;

/**
 * 用于特殊数据输入控制 <br>
 *
 */
public class ZHDEditText extends FrameLayout {
    /**
     * Static, so every instance shares it; OnFocusedChanged hides the keyboard only when this
     * equals 1 and hideKeyboardOnFocus is also true.
     */
    public static int keyboardHideMode;
    /**
     * Static switch read in OnFocusedChanged together with keyboardHideMode; it has no effect
     * while keyboardHideMode is anything other than 1.
     */
    public static boolean hideKeyboardOnFocus;

    /**
     * 当输入法类型发生改变时，可通过此监听器回调
     */
    public interface OnInputTypeChangeListener {
        /**
         * 当输入法类型发生改变时
         *
         * @param isShown 是否切换为密文输入
         */
        void onInputTypeChanged(boolean isShown);
    }

    /**
     * The plain edit used for TEXT, PASSWORD, EMAIL_ADDRESS, PHONE_NUMBER, NUMBER and any type
     * getCurrentEdit does not list. It sits at child 0 after construction and is the only edit the
     * setText overloads write to.
     */
    public EditText editText;

    /**
     * Starts GONE and sits at the end, vertically centred, on top of the edit. OnFocusedChanged
     * shows it while an edit has focus. A click either toggles password mode or clears every edit,
     * depending on keepDataOnPasswordToggle.
     */
    public ImageView imageView;

    /**
     * Each specialized edit is created once in the constructor and kept for the widget's life,
     * even while detached, so it holds its own state between type switches; setData, clearAllEdits
     * and the styling setters write to all of them.
     */
    public DegreeNormalEdit degreeNormalEdit;

    public DegreeLatEdit degreeLatEdit;

    public DegreeLonEdit degreeLonEdit;

    public DegreeDeltaEdit degreeDeltaEdit;

    public DmsNormalEdit dmsNormalEdit;

    public DmsMinusEdit dmsMinusEdit;

    public DmsLatEdit dmsLatEdit;

    public DmsLonEdit dmsLonEdit;

    public DmsDeltaEdit dmsDeltaEdit;

    public DmNormalEdit dmNormalEdit;

    public DmLatEdit dmLatEdit;

    public DmLonEdit dmLonEdit;

    public DmDeltaEdit dmDeltaEdit;

    /**
     * Shared by REALNUMBER, UNSIGNED_REALNUMBER, INTEGER, UNSIGNED_INTEGER and TEMP_REALNUMBER.
     * setInputType reconfigures its Android input type and limits on each switch, and it alone
     * carries the unit used by getUnit and setUnit.
     */
    public RealEdit realEdit;

    /**
     * Shared by MIL_LAT, MIL_LON, GON_LAT and GON_LON; setInputType picks its range mode right
     * after attaching it.
     */
    public RealLatLonEdit realLatLonEdit;

    /**
     * Shared by MIL_NORMAL (fine range) and GON_NORMAL (coarse range); setPrecision gives it one
     * more digit than the other real edits when the precision is positive.
     */
    public RealNormalEdit realNormalEdit;

    public RealIntTagEdit realIntTagEdit;

    /**
     * One params object reused for every edit placed at child 0: full width, content height.
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Set to true when togglePassword switches to PASSWORD and to false when it switches to TEXT.
     * setShowPasswordNotDeleteData also sets it, which decides the direction of the next toggle.
     */
    public boolean passwordShown; // 当前是否为显示密文

    /**
     * Read by OnClearClick through isKeepDataOnPasswordToggle: true makes the image click toggle
     * password mode, and false makes it clear every edit.
     */
    public boolean keepDataOnPasswordToggle; // 切换“显示/隐藏”时是否保持数据

    /**
     * Holds the caller's listener instead of registering it on this layout; OnFocusedChanged
     * forwards focus changes of the inner edits to it.
     */
    public View.OnFocusChangeListener onFocusChangeListener;

    /**
     * Receives the new passwordShown value after each togglePassword.
     */
    public OnInputTypeChangeListener inputTypeChangeListener;

    /**
     * Starts as DEFAULT without a call to setInputType, so the plain edit stays active with its
     * own Android input type and dataAdapter stays null. Change it only through setInputType,
     * because getCurrentEdit and getPrecision read it and assume the matching edit is attached.
     */
    public InputType inputType;

    public Context context;

    /**
     * The active specialized edit viewed as a DataAdapter, or null while the plain edit is active;
     * getData and setInputType treat null as "use the plain edit's text".
     */
    public DataAdapter dataAdapter;
    /**
     * Every watcher added through addTextChangedListener, in order. setInputType detaches them
     * from the outgoing edit and attaches them to the incoming one, so callers keep getting text
     * changes across type switches.
     */
    public ArrayList<TextWatcher> textWatchers;

    /**
     * Leaves every field unset: after it there are no edits, no image view, no watcher list and no
     * layout params.
     */
    protected ZHDEditText() {
        super(null);
    }

    public ZHDEditText(Context context) {
        this(context, null);
    }

    /**
     * Builds all eighteen edits up front. Only the plain edit is attached at first, at index 0,
     * and the image view is added after it so that it draws on top.
     */
    public ZHDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = new EditText(context);
        degreeNormalEdit = new DegreeNormalEdit(context);
        degreeLatEdit = new DegreeLatEdit(context);
        degreeLonEdit = new DegreeLonEdit(context);
        degreeDeltaEdit = new DegreeDeltaEdit(context);
        dmsNormalEdit = new DmsNormalEdit(context);
        dmsMinusEdit = new DmsMinusEdit(context);
        dmsLatEdit = new DmsLatEdit(context);
        dmsLonEdit = new DmsLonEdit(context);
        dmsDeltaEdit = new DmsDeltaEdit(context);
        dmNormalEdit = new DmNormalEdit(context);
        dmLatEdit = new DmLatEdit(context);
        dmLonEdit = new DmLonEdit(context);
        dmDeltaEdit = new DmDeltaEdit(context);
        realEdit = new RealEdit(context);
        realLatLonEdit = new RealLatLonEdit(context);
        realNormalEdit = new RealNormalEdit(context);
        realIntTagEdit = new RealIntTagEdit(context);
        // owner must be set before any edit can gain focus, because the listener reaches the
        // widget only through it.
        OnFocusedChanged focusListener = new OnFocusedChanged();
        focusListener.owner = this;
        ZHDEditTextRefocusListener touchListener = new ZHDEditTextRefocusListener();
        touchListener.owner = this;
        // Every edit, attached or not, gets the same focus and touch listener instances, so their
        // behaviour does not depend on which edit is active.
        for (EditText edit : new EditText[]{editText, degreeNormalEdit, degreeLatEdit, degreeLonEdit,
                degreeDeltaEdit, dmsNormalEdit, dmsMinusEdit, dmsLatEdit, dmsLonEdit, dmsDeltaEdit,
                dmNormalEdit, dmLatEdit, dmLonEdit, dmDeltaEdit, realEdit, realLatLonEdit,
                realNormalEdit, realIntTagEdit}) {
            edit.setOnFocusChangeListener(focusListener);
            // The ZHDEditTextRefocusListener instance, with owner pointing back here, becomes the
            // touch listener of every edit.
            edit.setOnTouchListener(touchListener);
        }
        // Hidden until an edit gains focus.
        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        OnClearClick clearClick = new OnClearClick();
        clearClick.owner = this;
        imageView.setOnClickListener(clearClick);
        textWatchers = new ArrayList<>();
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputType = InputType.DEFAULT;
        // Index 0 is the slot that setInputType later removes and refills; the image view has to
        // stay after it.
        addView(editText, 0, layoutParams);
        addView(imageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Adds the watcher to the current edit and keeps it in textWatchers, which setInputType moves
     * to each new edit.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // The watcher is recorded first and then attached to the edit active right now; a later
        // setInputType moves it to the next edit.
        textWatchers.add(watcher);
        getCurrentEdit().addTextChangedListener(watcher);
    }

    /**
     * 为当前编辑框添加输入过滤器，已存在时不重复添加
     */
    public void addFilter(InputFilter newFilter) {
        // A null filter is ignored. Otherwise newFilter is appended unless an equal filter is
        // already present. Example: filters [A] plus B gives [A, B], while adding A again leaves
        // [A].
        if (newFilter == null) {
            return;
        }
        // Replaces a null filter array with an empty one so the scan and copy below can read its
        // length.
        if (getCurrentEdit().getFilters() == null) {
            getCurrentEdit().setFilters(new InputFilter[0]);
        }
        // bool becomes true if any existing filter equals the new one, as decided by equals.
        boolean bool = false;
        for (int i = 0; i < getCurrentEdit().getFilters().length; i++) {
            if (getCurrentEdit().getFilters()[i].equals(newFilter)) {
                bool = true;
            }
        }
        if (!bool) {
            // The new array is one slot longer: existing filters keep their order and newFilter
            // goes last.
            InputFilter[] inputFilters = new InputFilter[getCurrentEdit().getFilters().length + 1];

            for (int i = 0; i < getCurrentEdit().getFilters().length; i++) {
                inputFilters[i] = getCurrentEdit().getFilters()[i];
            }
            inputFilters[getCurrentEdit().getFilters().length] = newFilter;
            getCurrentEdit().setFilters(inputFilters);
        }
    }

    /**
     * 让当前编辑框获取焦点（控件不可用时不处理）
     */
    public boolean requestCurrentFocus() {
        // A disabled widget never requests focus; otherwise the result is whatever requestFocus
        // returns for the active edit.
        if (isEnabled()) {
            return getCurrentEdit().requestFocus();
        }
        return false;
    }

    /**
     * 根据输入类型获取对应的编辑框
     *
     * @return editText
     */
    public EditText getCurrentEdit() {
        // Must agree with the addView choices in setInputType. Several types share one edit, for
        // example INTEGER and TEMP_REALNUMBER both return realEdit. Any unlisted type, including
        // DEFAULT and PASSWORD, returns the plain edit.
        switch (inputType) {
            case DMS_NORMAL:
                return dmsNormalEdit;
            case DMS_MINUS:
                return dmsMinusEdit;
            case DMS_LAT:
                return dmsLatEdit;
            case DMS_LON:
                return dmsLonEdit;
            case DMS_DELTA:
                return dmsDeltaEdit;
            case DM_NORMAL:
                return dmNormalEdit;
            case DM_LAT:
                return dmLatEdit;
            case DM_LON:
                return dmLonEdit;
            case DM_DELTA:
                return dmDeltaEdit;
            case D_NORMAL:
                return degreeNormalEdit;
            case D_DELTA:
                return degreeDeltaEdit;
            case D_LAT:
                return degreeLatEdit;
            case D_LON:
                return degreeLonEdit;
            case REALNUMBER:
            case UNSIGNED_REALNUMBER:
            case INTEGER:
            case UNSIGNED_INTEGER:
            case TEMP_REALNUMBER:
                return realEdit;
            case MIL_NORMAL:
            case GON_NORMAL:
                return realNormalEdit;
            case MIL_LAT:
            case GON_LAT:
                return realLatLonEdit;
            case MIL_LON:
            case GON_LON:
                return realLatLonEdit;
            case INT_TAG_REALNUMBER:
                return realIntTagEdit;

            default:
                return editText;
        }
    }

    /**
     * 获取编辑框中的数据
     *
     * @return 编辑框中的数据
     */
    public double getData() {
        // With no specialized edit active, the plain edit's text goes through U.parseDouble;
        // otherwise the active edit supplies the value itself.
        if (dataAdapter == null) {
            return U.parseDouble(this.editText.getText().toString());
        }
        return dataAdapter.getData();
    }

    /**
     * 获取错误描述
     */
    public String getErrorMessage() {
        // Only INT_TAG_REALNUMBER has a message. It comes from the static RealIntTagEdit.tagText,
        // so all instances see the same text; every other type gives an empty string.
        switch (this.inputType) {
            case INT_TAG_REALNUMBER:
                return RealIntTagEdit.tagText;

            default:
                return "";
        }
    }

    /**
     * @return the inputType
     */
    public InputType getInputType() {
        return inputType;
    }

    /**
     * Returns the active real edit's precision, 0 for the two integer types, and -1 for the text,
     * plain-number, degree, DMS and DM types, which have no precision here.
     */
    public int getPrecision() {

        switch (this.inputType) {
            case MIL_LAT:
            case GON_LAT:
            case MIL_LON:
            case GON_LON:
                return realLatLonEdit.getPrec();
            case MIL_NORMAL:
            case GON_NORMAL:
                return realNormalEdit.getPrec();
            case REALNUMBER:
            case UNSIGNED_REALNUMBER:
            case TEMP_REALNUMBER:
                return realEdit.getPrec();
            case INTEGER:
            case UNSIGNED_INTEGER:
                return 0;
            case INT_TAG_REALNUMBER:
                return realIntTagEdit.getPrec();
            default:
                return -1;
        }
    }

    /**
     * 获取编辑框中的文本内容
     *
     * @return 当前编辑框中去掉首尾空白的文本
     */
    public String getText() {
        // The text is trimmed, so " 12 " reads as "12" and whitespace-only text reads as empty;
        // setInputType passes this result to U.isEmpty.
        return getCurrentEdit().getText().toString().trim();
    }

    /**
     * The unit is kept only on realEdit, whichever type is active.
     */
    public String getUnit() {
        return realEdit.getUnit();
    }

    /*
     * 清空编辑框中的数据
     */
    public void clearAllEdits() {
        // Text-style edits are emptied, while the lat, lon and delta edits are reset with
        // trySetData(0.0) instead of empty text. Unlike setData, this also clears the plain edit.
        this.editText.setText("");
        this.dmsNormalEdit.setText("");
        this.dmsMinusEdit.setText("");
        this.dmNormalEdit.setText("");
        dmsLatEdit.trySetData(0.0);
        dmLatEdit.trySetData(0.0);
        dmsLonEdit.trySetData(0.0);
        dmsDeltaEdit.trySetData(0.0);
        dmDeltaEdit.trySetData(0.0);
        this.degreeNormalEdit.setText("");
        degreeLonEdit.trySetData(0.0);
        degreeLatEdit.trySetData(0.0);
        degreeDeltaEdit.trySetData(0.0);
        dmLonEdit.trySetData(0.0);
        this.realEdit.setText("");
        realIntTagEdit.setText("");
        this.realNormalEdit.setText("");
        realLatLonEdit.trySetData(0.0);

    }

    @Override
    public void onFinishInflate() {
        // 适配手机屏幕像素
        float scaledDensity = getResources().getDisplayMetrics().density;
        // The dimension comes back in pixels. Dividing by density turns it back into a dp value
        // before DensityUtil.dp2px; for example, 24 px at density 3.0 passes 8.0. Each edit then
        // gets this as horizontal padding, with zero top and bottom.
        int padding = getResources().getDimensionPixelOffset(R.dimen.zhd_theme_edittext_padding_left);
        padding = DensityUtil.dp2px(context, padding / scaledDensity);
        this.dmsNormalEdit.setPadding(padding, 0, padding, 0);
        this.dmsMinusEdit.setPadding(padding, 0, padding, 0);
        this.dmNormalEdit.setPadding(padding, 0, padding, 0);
        this.dmsLatEdit.setPadding(padding, 0, padding, 0);
        this.dmLatEdit.setPadding(padding, 0, padding, 0);
        this.dmsLonEdit.setPadding(padding, 0, padding, 0);
        this.dmsDeltaEdit.setPadding(padding, 0, padding, 0);
        this.dmDeltaEdit.setPadding(padding, 0, padding, 0);
        this.degreeNormalEdit.setPadding(padding, 0, padding, 0);
        this.degreeLonEdit.setPadding(padding, 0, padding, 0);
        this.degreeLatEdit.setPadding(padding, 0, padding, 0);
        this.degreeDeltaEdit.setPadding(padding, 0, padding, 0);
        this.dmLonEdit.setPadding(padding, 0, padding, 0);
        this.realNormalEdit.setPadding(padding, 0, padding, 0);
        this.realLatLonEdit.setPadding(padding, 0, padding, 0);
        this.realEdit.setPadding(padding, 0, padding, 0);
        this.realIntTagEdit.setPadding(padding, 0, padding, 0);
        this.editText.setPadding(padding, 0, padding, 0);
        // Padding is applied to all eighteen edits, attached or not, before the framework's own
        // finish-inflate step runs.
        super.onFinishInflate();
    }

    @Override
    public void setBackgroundResource(int id) {
        // Forwards to every edit and never calls super, so the FrameLayout itself keeps its own
        // background.
        this.dmsNormalEdit.setBackgroundResource(id);
        this.dmsMinusEdit.setBackgroundResource(id);
        this.dmNormalEdit.setBackgroundResource(id);
        this.dmsLatEdit.setBackgroundResource(id);
        this.dmLatEdit.setBackgroundResource(id);
        this.dmsLonEdit.setBackgroundResource(id);
        this.dmsDeltaEdit.setBackgroundResource(id);
        this.dmDeltaEdit.setBackgroundResource(id);
        this.degreeNormalEdit.setBackgroundResource(id);
        this.degreeLonEdit.setBackgroundResource(id);
        this.degreeLatEdit.setBackgroundResource(id);
        this.degreeDeltaEdit.setBackgroundResource(id);
        this.dmLonEdit.setBackgroundResource(id);
        this.realEdit.setBackgroundResource(id);
        this.realIntTagEdit.setBackgroundResource(id);
        this.realNormalEdit.setBackgroundResource(id);
        this.realLatLonEdit.setBackgroundResource(id);
        this.editText.setBackgroundResource(id);
    }

    /**
     * 根据传入的同一类型的数据设置编辑框的数据
     *
     * @param data 需要设置的数据
     */
    public void setData(double data) {
        // Pushes one value into every specialized edit through trySetData, so a later type switch
        // shows it; the plain edit is not touched.
        this.dmsNormalEdit.trySetData(data);
        this.dmsMinusEdit.trySetData(data);
        dmNormalEdit.trySetData(data);
        dmsLatEdit.trySetData(data);
        dmLatEdit.trySetData(data);
        dmsLonEdit.trySetData(data);
        dmsDeltaEdit.trySetData(data);
        dmDeltaEdit.trySetData(data);
        this.degreeNormalEdit.trySetData(data);
        degreeLonEdit.trySetData(data);
        degreeLatEdit.trySetData(data);
        degreeDeltaEdit.trySetData(data);
        dmLonEdit.trySetData(data);
        this.realEdit.trySetData(data);
        realIntTagEdit.trySetData(data);
        this.realNormalEdit.trySetData(data);
        realLatLonEdit.trySetData(data);
    }

    /**
     * 设置当前编辑框的输入过滤器
     *
     * @param inputFilter the InputFilter对象
     */
    public void setEditTextFilter(InputFilter inputFilter) {
        // Replaces the active edit's whole filter list with this single filter, which drops any
        // filters added through addFilter; the other edits keep theirs.
        if (getCurrentEdit() != null) {
            getCurrentEdit().setFilters(new InputFilter[]{inputFilter});
        }
    }

    public void setEditTextFilters(InputFilter[] inputFilter) {
        if (getCurrentEdit() != null) {
            // Same whole-list replacement with a caller array; only the active edit is affected.
            getCurrentEdit().setFilters(inputFilter);
        }
    }

    /**
     * 设置输入框输入最大字符数
     *
     * @param maxLength 最大输入的字符数
     */
    public void setEditTextMaxLength(int maxLength) {
        // Goes through addFilter, so the length filter is added alongside the existing filters of
        // the active edit only.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        addFilter(lengthFilter);
    }

    /*
     * 设置是否可用
     */
    @Override
    public void setEnabled(boolean isEnable) {
        // Enables or disables the container, then every edit, then routes through this class's
        // focusable overrides so a disabled widget's edits also stop taking focus.
        super.setEnabled(isEnable);
        this.dmsNormalEdit.setEnabled(isEnable);
        this.dmsMinusEdit.setEnabled(isEnable);
        dmNormalEdit.setEnabled(isEnable);
        dmsLatEdit.setEnabled(isEnable);
        dmLatEdit.setEnabled(isEnable);
        dmsLonEdit.setEnabled(isEnable);
        dmsDeltaEdit.setEnabled(isEnable);
        dmDeltaEdit.setEnabled(isEnable);
        this.degreeNormalEdit.setEnabled(isEnable);
        degreeLonEdit.setEnabled(isEnable);
        degreeLatEdit.setEnabled(isEnable);
        degreeDeltaEdit.setEnabled(isEnable);
        dmLonEdit.setEnabled(isEnable);
        this.realEdit.setEnabled(isEnable);
        this.realIntTagEdit.setEnabled(isEnable);
        this.realNormalEdit.setEnabled(isEnable);
        realLatLonEdit.setEnabled(isEnable);
        this.editText.setEnabled(isEnable);
        setFocusable(isEnable);
        setFocusableInTouchMode(isEnable);
    }

    @Override
    public void setFocusable(boolean isFocusable) {
        // Does not call super: only the eighteen edits change, and the container's own
        // focusability stays as it was.
        this.dmsNormalEdit.setFocusable(isFocusable);
        this.dmsMinusEdit.setFocusable(isFocusable);
        this.dmNormalEdit.setFocusable(isFocusable);
        this.dmsLatEdit.setFocusable(isFocusable);
        this.dmLatEdit.setFocusable(isFocusable);
        this.dmsLonEdit.setFocusable(isFocusable);
        this.dmsDeltaEdit.setFocusable(isFocusable);
        this.dmDeltaEdit.setFocusable(isFocusable);
        this.degreeNormalEdit.setFocusable(isFocusable);
        this.degreeLonEdit.setFocusable(isFocusable);
        this.degreeLatEdit.setFocusable(isFocusable);
        this.degreeDeltaEdit.setFocusable(isFocusable);
        this.dmLonEdit.setFocusable(isFocusable);
        this.realEdit.setFocusable(isFocusable);
        this.realIntTagEdit.setFocusable(isFocusable);
        this.realNormalEdit.setFocusable(isFocusable);
        realLatLonEdit.setFocusable(isFocusable);
        this.editText.setFocusable(isFocusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean isFocusable) {
        // Same as setFocusable, for touch-mode focus.
        this.dmsNormalEdit.setFocusableInTouchMode(isFocusable);
        this.dmsMinusEdit.setFocusableInTouchMode(isFocusable);
        this.dmNormalEdit.setFocusableInTouchMode(isFocusable);
        this.dmsLatEdit.setFocusableInTouchMode(isFocusable);
        this.dmLatEdit.setFocusableInTouchMode(isFocusable);
        this.dmsLonEdit.setFocusableInTouchMode(isFocusable);
        this.dmsDeltaEdit.setFocusableInTouchMode(isFocusable);
        this.dmDeltaEdit.setFocusableInTouchMode(isFocusable);
        this.degreeNormalEdit.setFocusableInTouchMode(isFocusable);
        this.degreeLonEdit.setFocusableInTouchMode(isFocusable);
        this.degreeLatEdit.setFocusableInTouchMode(isFocusable);
        this.degreeDeltaEdit.setFocusableInTouchMode(isFocusable);
        this.dmLonEdit.setFocusableInTouchMode(isFocusable);
        this.realEdit.setFocusableInTouchMode(isFocusable);
        this.realIntTagEdit.setFocusableInTouchMode(isFocusable);
        this.realNormalEdit.setFocusableInTouchMode(isFocusable);
        realLatLonEdit.setFocusableInTouchMode(isFocusable);
        this.editText.setFocusableInTouchMode(isFocusable);
    }

    /**
     * 设置文本高亮
     *
     * @param color the int color value
     */
    public void setHighlightColor(int color) {
        // Only the active edit changes; an edit attached later by setInputType keeps its own
        // colour.
        getCurrentEdit().setHighlightColor(color);
    }

    /**
     * 设置左边图标
     *
     * @param drawId 资源图片的ID
     */
    public void setImageViewLeft(int drawId) {
        // The image sits at the end gravity set in the constructor.
        this.imageView.setImageResource(drawId);
    }

    /**
     * 设置左边图标的可见性
     *
     * @param visibility the visibility
     */
    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    /**
     * 设置Ime动作
     *
     * @param imeOptions the imeOptions
     */
    public void setImeOptions(int imeOptions) {
        // Applied to all eighteen edits, so the action survives type switches.
        this.dmsNormalEdit.setImeOptions(imeOptions);
        this.dmsMinusEdit.setImeOptions(imeOptions);
        this.dmNormalEdit.setImeOptions(imeOptions);
        this.dmsLatEdit.setImeOptions(imeOptions);
        this.dmLatEdit.setImeOptions(imeOptions);
        this.dmsLonEdit.setImeOptions(imeOptions);
        this.dmsDeltaEdit.setImeOptions(imeOptions);
        this.dmDeltaEdit.setImeOptions(imeOptions);
        this.degreeNormalEdit.setImeOptions(imeOptions);
        this.degreeLonEdit.setImeOptions(imeOptions);
        this.degreeLatEdit.setImeOptions(imeOptions);
        this.degreeDeltaEdit.setImeOptions(imeOptions);
        this.dmLonEdit.setImeOptions(imeOptions);
        this.realNormalEdit.setImeOptions(imeOptions);
        realLatLonEdit.setImeOptions(imeOptions);
        this.realEdit.setImeOptions(imeOptions);
        this.realIntTagEdit.setImeOptions(imeOptions);
        this.editText.setImeOptions(imeOptions);
    }

    /**
     * 设置输入框类型
     *
     * @param inputType the InputType
     * @see InputType
     */
    public void setInputType(InputType inputType) {
        // The same type returns at once, leaving text, selection and watchers untouched.
        if (this.inputType == inputType) {
            return;
        }
        // Text, value, focus and selection are read before anything changes, because getText and
        // getData follow inputType and dataAdapter, which at this point still describe the
        // outgoing edit.
        String old = getText();
        double data = getData();
        // Child 0 is always the active edit; the image view never occupies index 0.
        EditText oldEditText = (EditText) getChildAt(0);
        boolean hasFocus = oldEditText.isFocused();
        int beforeStart = oldEditText.getSelectionStart();
        int beforeEnd = oldEditText.getSelectionEnd();
        // Watchers come off the old edit here and go onto the new one only at the end, so the zero
        // resets and restore writes below do not reach them.
        if (textWatchers != null) {
            for (TextWatcher watcher : textWatchers) {
                oldEditText.removeTextChangedListener(watcher);
            }
        }
        // Detaches the outgoing edit; the view object and its text stay in the field for a later
        // switch back.
        removeViewAt(0);
        // Set before the new edit is attached and before the restore, so getCurrentEdit and
        // getText already point at the incoming edit.
        this.inputType = inputType;

        DataAdapter newAdapter = null;

        // Each case attaches one edit at index 0 with the shared params. Specialized edits are
        // recorded as the new adapter, while plain-edit cases leave newAdapter null.
        switch (inputType) {
            case DMS_NORMAL:
                addView(this.dmsNormalEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmsNormalEdit;
                break;
            case DMS_MINUS:
                addView(this.dmsMinusEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmsMinusEdit;
                break;
            case DMS_LAT:
                addView(this.dmsLatEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmsLatEdit;
                break;
            case DMS_LON:
                addView(this.dmsLonEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmsLonEdit;
                break;
            case DMS_DELTA:
                addView(this.dmsDeltaEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmsDeltaEdit;
                break;
            case DM_NORMAL:
                addView(this.dmNormalEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmNormalEdit;
                break;
            case DM_LAT:
                addView(this.dmLatEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmLatEdit;
                break;
            case DM_LON:
                addView(this.dmLonEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmLonEdit;
                break;
            case DM_DELTA:
                addView(this.dmDeltaEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.dmDeltaEdit;
                break;
            case D_NORMAL:
                addView(this.degreeNormalEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.degreeNormalEdit;
                break;
            case D_LON:
                addView(this.degreeLonEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.degreeLonEdit;
                break;
            case D_LAT:
                addView(this.degreeLatEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.degreeLatEdit;
                break;
            case D_DELTA:
                addView(this.degreeDeltaEdit, 0, this.layoutParams);
                newAdapter = (DataAdapter) this.degreeDeltaEdit;
                break;
            // Signed decimal keyboard, with limits widened to the int range.
            case REALNUMBER:
                this.realEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                        | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                newAdapter = this.realEdit;
                this.realEdit.setMaxLimit(Integer.MAX_VALUE);
                this.realEdit.setMinLimit(Integer.MIN_VALUE);
                addView(this.realEdit, 0, this.layoutParams);
                break;
            // Same as REALNUMBER but without the sign flag.
            case UNSIGNED_REALNUMBER:
                this.realEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                newAdapter = (DataAdapter) this.realEdit;
                this.realEdit.setMaxLimit(Integer.MAX_VALUE);
                this.realEdit.setMinLimit(Integer.MIN_VALUE);
                addView(this.realEdit, 0, this.layoutParams);
                break;
            // Signed whole numbers. realEdit is reset to 0 here, then overwritten below by the old
            // value when the old text was not empty.
            case INTEGER:
                this.realEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
                newAdapter = (DataAdapter) this.realEdit;
                this.realEdit.setMaxLimit(Integer.MAX_VALUE);
                this.realEdit.setMinLimit(Integer.MIN_VALUE);
                this.realEdit.trySetData(0.0);
                addView(this.realEdit, 0, this.layoutParams);
                break;
            case UNSIGNED_INTEGER:
                this.realEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                newAdapter = (DataAdapter) this.realEdit;
                this.realEdit.setMaxLimit(Integer.MAX_VALUE);
                this.realEdit.setMinLimit(Integer.MIN_VALUE);
                this.realEdit.trySetData(0.0);
                addView(this.realEdit, 0, this.layoutParams);
                break;
            // realIntTagEdit keeps its own Android input type; only the limits and a zero reset
            // are applied.
            case INT_TAG_REALNUMBER:
                newAdapter = (DataAdapter) this.realIntTagEdit;
                this.realIntTagEdit.setMaxLimit(Integer.MAX_VALUE);
                this.realIntTagEdit.setMinLimit(Integer.MIN_VALUE);
                this.realIntTagEdit.trySetData(0.0);
                addView(this.realIntTagEdit, 0, this.layoutParams);
                break;
            // The only real-number case whose limits span the full double range instead of the int
            // range.
            case TEMP_REALNUMBER:
                this.realEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                        | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                newAdapter = (DataAdapter) this.realEdit;
                this.realEdit.setMaxLimit(Double.MAX_VALUE);
                this.realEdit.setMinLimit(-Double.MAX_VALUE);
                addView(this.realEdit, 0, this.layoutParams);
                break;
            // MIL_NORMAL and GON_NORMAL share realNormalEdit and differ only in the range call
            // made after attaching; the four MIL and GON lat/lon cases do the same with
            // realLatLonEdit.
            case MIL_NORMAL:

                newAdapter = (DataAdapter) this.realNormalEdit;
                addView(this.realNormalEdit, 0, this.layoutParams);
                realNormalEdit.setFineRange();
                break;
            case GON_NORMAL:

                newAdapter = (DataAdapter) this.realNormalEdit;
                addView(this.realNormalEdit, 0, this.layoutParams);
                realNormalEdit.setCoarseRange();
                break;
            case MIL_LAT:

                newAdapter = (DataAdapter) this.realLatLonEdit;
                addView(this.realLatLonEdit, 0, this.layoutParams);
                realLatLonEdit.setLatitudeHighRes();
                break;
            case MIL_LON:

                newAdapter = (DataAdapter) this.realLatLonEdit;
                addView(this.realLatLonEdit, 0, this.layoutParams);
                realLatLonEdit.setLongitudeHighRes();
                break;
            case GON_LAT:

                newAdapter = (DataAdapter) this.realLatLonEdit;
                addView(this.realLatLonEdit, 0, this.layoutParams);
                realLatLonEdit.setLatitude();
                break;
            case GON_LON:

                newAdapter = (DataAdapter) this.realLatLonEdit;
                addView(this.realLatLonEdit, 0, this.layoutParams);
                realLatLonEdit.setLongitude();
                break;
            // Password keyboard variation plus masking. The masking set here stays on the plain
            // edit until a switch to TEXT or PHONE_NUMBER clears it.
            case PASSWORD:
                this.editText.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                addView(this.editText, 0, this.layoutParams);
                break;
            case EMAIL_ADDRESS:
                this.editText.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                addView(this.editText, 0, this.layoutParams);
                break;
            case PHONE_NUMBER:
                this.editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                // Clears any password masking left over from a PASSWORD switch.
                this.editText.setTransformationMethod(null);
                addView(this.editText, 0, this.layoutParams);
                break;
            case NUMBER:
                this.editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
                addView(this.editText, 0, this.layoutParams);
                break;
            // Also covers DEFAULT and every other unlisted type.
            case TEXT:
            default:
                this.editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                this.editText.setTransformationMethod(null);
                addView(this.editText, 0, this.layoutParams);
                break;
        }
        // A specialized edit takes the old value through trySetData, but only when U.isEmpty
        // reports the old trimmed text as non-empty. The plain edit gets the old trimmed text
        // itself, so switching from a degree edit to TEXT copies the degree text as shown.
        dataAdapter = newAdapter;
        if (dataAdapter != null) {
            if (!U.isEmpty(old)) {
                dataAdapter.trySetData(data);
            }
        } else {
            this.editText.setText(old);
        }

        // Focus moves only if the outgoing edit had it. A different edit gets the caret at the
        // end. The same edit, re-attached, keeps the old selection if both ends still fit,
        // otherwise the caret goes to the end: an old selection of 2..5 with new text "12" (length
        // 2) puts the caret at 2.
        if (hasFocus) {
            getChildAt(0).requestFocus();
            String currentText = getText();
            if (currentText.length() > 0) {

                if (oldEditText != getChildAt(0)) {
                    ((EditText) getChildAt(0)).setSelection(currentText.length());
                } else if (beforeStart <= currentText.length() && beforeEnd <= currentText.length()) {
                    oldEditText.setSelection(beforeStart, beforeEnd);
                } else {
                    oldEditText.setSelection(currentText.length());
                }
            }
        }
        // Reattaches every watcher to the edit now at index 0, after the restore above.
        if (textWatchers != null) {
            for (TextWatcher watcher : textWatchers) {
                ((EditText) getChildAt(0)).addTextChangedListener(watcher);
            }
        }
        requestLayout();
    }

    /**
     * Click handler for the image view; owner must be set before the first click.
     */
    public class OnClearClick implements OnClickListener {
        public ZHDEditText owner;

        @Override
        public void onClick(View v) {
            if (isKeepDataOnPasswordToggle(owner)) {
                togglePasswordOf(owner);
            } else {
                owner.clearAllEdits();
            }
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * One instance is shared by all eighteen edits; v tells which edit changed.
     */
    public class OnFocusedChanged implements OnFocusChangeListener {
        public ZHDEditText owner;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof EditText) {
                // The caller's listener runs before the image and unit updates below.
                if (getFocusListener(owner) != null) {
                    getFocusListener(owner).onFocusChange(v, hasFocus);
                }

                // The image is visible exactly while an edit has focus. A RealEdit hides its unit
                // while focused and shows it again when it loses focus.
                if (hasFocus) {
                    getImageView(owner).setVisibility(View.VISIBLE);
                    if (v instanceof RealEdit) {
                        ((RealEdit) v).setUnitShow(false);
                    }
                } else {
                    getImageView(owner).setVisibility(View.GONE);
                    if (v instanceof RealEdit) {
                        ((RealEdit) v).setUnitShow(true);
                    }
                }
                // Both static settings must agree. When they do, every focus change on any edit
                // except the plain one calls U.hideKeyboard, whether focus was gained or lost.
                if (hideKeyboardOnFocus && ZHDEditText.keyboardHideMode == 1) {
                    if (v != getPlainEdit(owner)) {
                        U.hideKeyboard(owner.getContext(), v);
                    }
                }
            }
        }
    }

    public void setOnInputTypeChangeListener(OnInputTypeChangeListener inputTypeChangeListener) {
        this.inputTypeChangeListener = inputTypeChangeListener;
    }

    /*
     * 设置精度
     *
     * @param preci 精度
     */
    public void setPrecision(int preci) {
        // Example: preci 3 gives realNormalEdit 4 and the other three real edits 3, while preci 0
        // or a negative value reaches all four unchanged. The DMS, DM and degree edits get
        // nothing.
        int numPre = preci;
        if (preci > 0) {
            numPre = preci + 1;
        }
        this.realNormalEdit.setPrec(numPre);
        realLatLonEdit.setPrec(preci);
        this.realEdit.setPrec(preci);
        this.realIntTagEdit.setPrec(preci);
    }

    public void setSelectAllOnFocus(boolean isSelectAll) {
        // Applies only to the active edit, and sets the highlight colour from the
        // text_high_light_color resource at the same time.
        getCurrentEdit().setSelectAllOnFocus(isSelectAll);
        setHighlightColor(getResources().getColor(R.color.text_high_light_color));
    }

    public void setSelection(int position) {
        // Any exception from setSelection, such as one for a position beyond the text, is caught
        // and ignored, leaving the selection as it was.
        try{
            getCurrentEdit().setSelection(position);
        }catch (Exception e){

        }

    }

    public void setShowPasswordNotDeleteData(boolean bool) {
        // Both flags take the same value. So true both makes the image click toggle the mode and
        // makes the next toggle go to TEXT.
        keepDataOnPasswordToggle = bool;
        passwordShown = bool;
    }

    public void setText(int clientId) {
        // clientId is passed to EditText.setText as a string resource ID and is written to the
        // plain edit only. Then the trimmed text from getText goes through U.parseDouble. A
        // non-zero result is copied into the specialized edits by setData, and the caret moves to
        // the end if the plain edit has focus.
        editText.setText(clientId);
        double data = U.parseDouble(getText());
        if (data != 0) {
            setData(data);
        }
        if (editText.isFocused()) {
            editText.setSelection(getText().length());
        }
    }

    public void setText(CharSequence text) {
        // Writes the plain edit, then copies a non-zero parsed value into every specialized edit
        // through setData; a zero result leaves them as they were.
        editText.setText(text);
        double data = U.parseDouble(text.toString());
        if (data != 0) {
            setData(data);
        }
        if (editText.isFocused()) {
            editText.setSelection(getText().length());
        }
    }

    public void setTextColor(int color) {
        // Covers all eighteen edits, the plain one included.
        editText.setTextColor(color);
        this.dmsNormalEdit.setTextColor(color);
        this.dmsMinusEdit.setTextColor(color);
        this.dmNormalEdit.setTextColor(color);
        this.dmsLatEdit.setTextColor(color);
        this.dmLatEdit.setTextColor(color);
        this.dmsLonEdit.setTextColor(color);
        this.dmsDeltaEdit.setTextColor(color);
        this.dmDeltaEdit.setTextColor(color);
        this.degreeNormalEdit.setTextColor(color);
        this.degreeLonEdit.setTextColor(color);
        this.degreeLatEdit.setTextColor(color);
        this.degreeDeltaEdit.setTextColor(color);
        this.dmLonEdit.setTextColor(color);
        this.realEdit.setTextColor(color);
        this.realIntTagEdit.setTextColor(color);
        this.realNormalEdit.setTextColor(color);
        this.realLatLonEdit.setTextColor(color);
    }

    public void setUnit(String unit) {
        realEdit.setUnit(unit);
    }

    public final void togglePassword() {
        // The mode alternates between PASSWORD and TEXT only, whatever type was active before. The
        // listener receives the new passwordShown value.
        if (passwordShown) {
            passwordShown = false;
            this.setInputType(InputType.TEXT);
        } else {
            passwordShown = true;
            this.setInputType(InputType.PASSWORD);
        }
        if (inputTypeChangeListener != null) {
            inputTypeChangeListener.onInputTypeChanged(passwordShown);
        }
        // The active edit is refocused only if the widget is enabled, because requestCurrentFocus
        // checks isEnabled.
        requestCurrentFocus();
    }

    /**
     * Static accessors that let the inner listeners and ZHDEditTextRefocusListener reach instance
     * fields.
     */
    public static ImageView getImageView(ZHDEditText instance) {
        return instance.imageView;
    }

    public static OnFocusChangeListener getFocusListener(ZHDEditText instance) {
        return instance.onFocusChangeListener;
    }

    public static EditText getPlainEdit(ZHDEditText instance) {
        return instance.editText;
    }

    public static boolean isKeepDataOnPasswordToggle(ZHDEditText instance) {
        return instance.keepDataOnPasswordToggle;
    }

    public static void togglePasswordOf(ZHDEditText instance) {
        instance.togglePassword();
    }
}
