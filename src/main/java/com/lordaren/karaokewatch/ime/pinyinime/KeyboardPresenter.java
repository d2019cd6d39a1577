/*
 * Turns taps on a watch keypad into text for an input field. It has a T9-style pinyin mode and
 * also letter, number and symbol modes, chosen by mKeyboardMode values 1 to 5. In pinyin mode each
 * key adds a digit to mKeys, and getPinyin splits that digit string into syllables through
 * KeyboardManager. searchCandidateText then asks PinyinDecoderService for matching words, and
 * picking a candidate appends it to mInputText and drops the keys it used. mMode records whether
 * the field is empty, holds pending pinyin or is ready to send, and it sets the confirm button's
 * label and alpha. Every state change ends in updateView, which redraws the field and both
 * candidate lists from the shared fields.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaren.karaokewatch.ime.activity.InputMethodActivity;
import com.tmektv.karaokewatch.R;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import privinix.support.utils.MusicToast;

/**
 * Serves as the Handler callback for the delete auto-repeat and as the click listener for the
 * space, emoji, confirm, mode and keypad buttons.
 */
public class KeyboardPresenter implements android.os.Handler.Callback, View.OnClickListener {
    /**
     * Values of mMode and the keys of both confirm maps: INIT means nothing typed yet, INPUT means
     * pinyin keys are pending, and SEND means committed text can be sent.
     */
    static final int MODE_INIT = 1;
    static final int MODE_INPUT = 2;
    static final int MODE_SEND = 3;
    private static final String TAG = "KeyboardPresenter";
    /**
     * Size of mPyBuf. Pinyin strings of this length or longer are skipped so the zero terminator
     * still fits in the buffer.
     */
    private static final int PY_STRING_MAX = 28;

    TextView mConfirmBtn;  //确认按钮
    ImageView mSpaceBtn;  //空格按钮
    ImageView mDeleteBtn; //删除按钮
    ImageView mEmojiBtn;  //表情按钮
    TextView mChangeModeBtn; //切换键盘模式按钮
    FrameLayout mPanelLayout;
    ScrollTextview mInputView; //输入框
    KeyboardGridView mKeyboardGridView; //键盘九宫格
    HorizontalListView mPinyinCandidateListView;  //候选拼音列表
    HorizontalListView mTextCandidateListview;    //候选词列表
    CandidateAdapter mPinyinCandidateAdpater;
    CandidateAdapter mTextCandidateAdapter;      //候选词列表adapter
    OnSendTextListener onSendTextListener;
    ArrayList<EmojiSpan> mEmojiSpanList = new ArrayList<>();

    /**
     * Holds one digit per pressed key, each being the key tag plus one. updateCandidatePinyin
     * assumes one key per pinyin letter when it trims this string.
     */
    String mKeys = ""; //输入的数字键序列
    String mInputText = ""; //输入框的文字
    /**
     * Syllables joined by SEP, for example "hao'le". The field shows it highlighted after
     * mInputText.
     */
    String mInputPinyin = ""; //输入的拼音
    /**
     * Passed to KeyboardManager.getPinyinList as the second argument, so a chosen syllable steers
     * how later keys are split. It is cleared once its pinyin is committed.
     */
    String mTempSelectPinyin = ""; //用户候选拼音列表中选择的拼音
    ArrayList<String> mCandidatePinyinList = new ArrayList<>();   //候选拼音列表
    ArrayList<String> mCandidateTextList = new ArrayList<>();  //候选词列表
    /**
     * Every pinyin string that searchCandidateText looks up, in order, so this order sets the
     * order of the word candidates.
     */
    ArrayList<String> mInputPinyinList = new ArrayList<>();  //可可能的输入拼音列表
    final String SEP = "'";  //拼音分隔符
    final String CHAR_SPACE = " ";  //输入空格符
    /**
     * Width in pixels beyond which updateInputSpan scrolls the field left.
     */
    int maxInputTextwidth;  //最大有效长度

    int mMode = MODE_INIT;   //当前输入模式
    /**
     * 1 is pinyin, 2 and 3 are letter modes served by getEnChar, 4 is numbers and 5 is symbols.
     * The change-mode button cycles through them.
     */
    int mKeyboardMode = 1; //当前键盘模式
    /**
     * Caps mInputLength, which is kept apart from mInputText.length().
     */
    private final int MAX_INPUT_LENGTH = 100; //最大输入长度
    private Activity mActivity;
    private byte[] mPyBuf;
    KeyboardManager mManager;//字符匹配类
    /**
     * Counted by hand on each commit path rather than read from mInputText.
     */
    private int mInputLength = 0;  //当前输入串长度
    /**
     * Built with this presenter as callback, so MSG_DELETE messages are handled in handleMessage
     * on the looper of the creating thread.
     */
    private Handler mHandler = new Handler(this);
    private final int MSG_DELETE = 1;
    PinyinDecoderService mPinyinDecoderService;

    /**
     * Maps each mMode value to a string resource id and an alpha. updateView unboxes get(mMode),
     * so every mode needs an entry, and initConfirmMap supplies all three.
     */
    HashMap<Integer, Integer> mConfirmStringMap = new HashMap<>();
    HashMap<Integer, Float> mConfirmAlphaMap = new HashMap<>();

    View.OnClickListener mCandidateListener;

    /*发送文本回调*/
    public interface OnSendTextListener {
        void onSendText(String text);
    }

    public boolean isEmojiPanelShow() {
        return mPanelLayout.getVisibility() == View.VISIBLE;
    }

    //隐藏表情面板
    public void hideEmojiPanel() {
        mPanelLayout.removeAllViews();
        mPanelLayout.setVisibility(View.GONE);
    }

    //提供给外部获取输入框的字符串
    public String getInputText() {
        return mInputText;
    }

    /*
    * forwhat: 用于控制看表中键盘的显示方式，不同创建方式显示不同Btn
    */
    public KeyboardPresenter(InputMethodActivity activity, OnSendTextListener l, String inputText, String forwhat, int keyboardMode) {
        // Order matters here. initConfirmMap runs before initUI because initUI calls updateView,
        // which reads the maps. initInputText runs after initUI because its updateView needs the
        // views.
        mActivity = activity;
        mKeyboardMode = keyboardMode;
        initConfirmMap(forwhat);
        initUI();//初始化UI
        initInputText(inputText);
        mManager = KeyboardManager.getsInstance();
        checkAndHideEmojiBtn(forwhat, mEmojiBtn);
        //初始化解码器
        mPinyinDecoderService = new PinyinDecoderService(activity);
        onSendTextListener = l;
    }


    private void initUI() {
        mKeyboardGridView = mActivity.findViewById(R.id.key_board_grid_view);
        mInputView = mActivity.findViewById(R.id.input_text_view);
        mPinyinCandidateListView = mActivity.findViewById(R.id.pinyin_canditate_view);
        mTextCandidateListview = mActivity.findViewById(R.id.text_canditate_view);
        mDeleteBtn = mActivity.findViewById(R.id.delete_btn);
        mEmojiBtn = mActivity.findViewById(R.id.emoji_btn);
        mSpaceBtn = mActivity.findViewById(R.id.space_btn);
        mConfirmBtn = mActivity.findViewById(R.id.confirm_btn);
        mChangeModeBtn = mActivity.findViewById(R.id.change_mode_btn);
        mPanelLayout = mActivity.findViewById(R.id.panel_layout);
        // The listener must exist before the adapters are built, because both adapters receive it.
        initCandidateListener();
        int padding = (int) mActivity.getResources().getDimension(R.dimen.default_padding_5);
        // Each adapter gets a different tag id. The shared listener tells a pinyin tap from a word
        // tap by which tag is set on the tapped view.
        mPinyinCandidateAdpater = new CandidateAdapter(R.id.candidate_tag_key_position, mCandidateListener, padding);
        mTextCandidateAdapter = new CandidateAdapter(R.id.candidate_tag_key_text, mCandidateListener, padding);

        mPinyinCandidateListView.setAdapter(mPinyinCandidateAdpater);
        mTextCandidateListview.setAdapter(mTextCandidateAdapter);
        mPinyinCandidateListView.setFlingValidStartX(mInputView.getTextSize());
        mTextCandidateListview.setFlingValidStartX(mInputView.getTextSize());
        mKeyboardGridView.init(this);
        mSpaceBtn.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mChangeModeBtn.setOnClickListener(this);
        initDeleteBtnTouchListener();
        mDeleteBtn.setOnTouchListener(mDelBtnTouchListener);
        // For example, a screen width of 320 and a text size of 20 give 300.
        maxInputTextwidth = DeviceInfo.getScreenWidth() - (int) mInputView.getTextSize();
        updateView();
        mKeyboardGridView.setMode(mKeyboardMode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Deletes one step, then posts itself again 300 ms later. Holding the delete button
        // therefore keeps deleting until the touch listener removes the pending message.
        if (msg.what == MSG_DELETE) {
            onClickDeleteBtn();
            mHandler.sendEmptyMessageDelayed(MSG_DELETE, 300);
        }
        return false;
    }

    private View.OnTouchListener mDelBtnTouchListener;

    private void initDeleteBtnTouchListener() {
        mDelBtnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN deletes right away through the handler. ACTION_UP or ACTION_CANCEL
                // stops the repeat by removing any queued MSG_DELETE.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mHandler.sendEmptyMessage(MSG_DELETE);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        mHandler.removeMessages(MSG_DELETE);
                        break;
                    }
                }
                // Consumes every touch, so the delete button only reacts through this listener.
                return true;
            }
        };
    }

    private void initInutPinyin() {
        // Runs on keyboard-mode changes. It drops pending pinyin, when there is any, and empties
        // both candidate lists so candidates from the old mode don't linger.
        clearInputPinyin();
        mCandidateTextList.clear();
        mCandidatePinyinList.clear();
        updateView();
    }

    private void initInputText(String text) {
        // Empty input stays in MODE_INIT and relies on the updateView already done in initUI.
        // Preset text starts in MODE_SEND, so one confirm tap sends it unchanged.
        if (TextUtils.isEmpty(text)) {
            mInputText = "";
            mMode = MODE_INIT;
        } else {
            mInputText = text;
            mInputLength = text.length();
            mMode = MODE_SEND;
            updateView();
        }
    }

    private void initCandidateListener() {
        // Builds the listener only once, so later calls keep the instance the adapters already
        // hold.
        if (mCandidateListener != null) return;
        mCandidateListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object keyPositionObj = view.getTag(R.id.candidate_tag_key_position);
                Object keyTextObj = view.getTag(R.id.candidate_tag_key_text);
                // A view carrying the position tag came from the pinyin list and one carrying the
                // text tag came from the word list. The tag value is an index into that adapter.
                if (keyPositionObj != null && keyPositionObj instanceof Integer) {
                    int position = ((Integer) keyPositionObj).intValue();
                    Object obj = mPinyinCandidateAdpater.getItem(position);
                    if (obj == null || !(obj instanceof String)) {
                        LogManager.debug(TAG, "get candidatePinyin failed: obj is null or obj is not instanceof String");
                        return;
                    }
                    String candidatePinyin = (String) obj;
                    selectCandidatePinyin(candidatePinyin);
                } else if (keyTextObj != null && keyTextObj instanceof Integer) {
                    int position = ((Integer) keyTextObj).intValue();
                    Object obj = mTextCandidateAdapter.getItem(position);
                    if (obj == null || !(obj instanceof String)) {
                        LogManager.debug(TAG, "get candidateText failed: obj is null or obj is not instanceof String");
                        return;
                    }
                    String candidateText = (String) obj;
                    selectCandidateText(candidateText);
                }
            }
        };
    }

    private void selectCandidatePinyin(String selectPinyin) {
        // Swaps only the first syllable. With mInputPinyin "hao'le" and "gao" chosen, mInputPinyin
        // becomes "gao'le" and the rest of the syllables are kept.
        String[] arr = mInputPinyin.split(SEP);
        //去掉数字键序列前，先进行拼音本身替换
        if (!selectPinyin.equals(arr[0])) {  //需要进行拼音自身替换
            mInputPinyin = "";
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) { //只替换第一个拼音，其余的保留
                    mInputPinyin += selectPinyin;
                } else {
                    mInputPinyin += arr[i];
                }
                if (i < arr.length - 1) {
                    mInputPinyin += SEP;
                }
            }
            //最新选择的拼音放到列表最前面
            addPinyinToList(selectPinyin);

            // When KeyboardManager treats mKeys as a word key, the whole rewritten string, for
            // example "gao'le", also goes to the front, ahead of "gao".
            if (mManager.isWordKey(mKeys)) {  //将当前输入键串对应的拼音也添加到可选拼音列表
                addPinyinToList(mInputPinyin);
            }
        }

        mTempSelectPinyin = selectPinyin; //保存用户已选择的拼音

        // Re-sorting around the chosen syllable means searchCandidateText lists words that start
        // with it first.
        mInputPinyinList = sortPinyinList(mInputPinyinList, mTempSelectPinyin);
        searchCandidateText();
        updateView();
    }

    private void addPinyinToList(String selectPinyin) {
        // Removing before inserting at index 0 keeps each pinyin once and moves a repeat to the
        // front.
        if (mInputPinyinList.contains(selectPinyin)) { //去掉原有位置的拼音
            mInputPinyinList.remove(selectPinyin);
        }
        mInputPinyinList.add(0, selectPinyin);  //新选择的插入到头部
    }

    /**
     * 以所选拼音开头的拼音排在前面，其余排在后面；
     * 两部分内部按音节数从多到少排序。
     */
    private ArrayList<String> sortPinyinList(ArrayList<String> list, String selectPinyin) {
        // Example: ["ha", "hao'le", "hao"] with "hao" chosen gives part1 ["hao'le", "hao"] and
        // part2 ["ha"], so the result is ["hao'le", "hao", "ha"].
        ArrayList<String> temp = new ArrayList<>();
        ArrayList<String> part1 = new ArrayList<>();
        ArrayList<String> part2 = new ArrayList<>();

        for (String str : list) {
            String[] arr = str.split(SEP);
            if (arr[0].equals(selectPinyin)) {
                part1.add(str);
            } else {
                part2.add(str);
            }
        }

        sortPinyinList(part1);
        sortPinyinList(part2);

        temp.addAll(part1);
        temp.addAll(part2);
        return temp;
    }

    private void sortPinyinList(ArrayList<String> list) {
        // A bubble sort that swaps only when the left entry has strictly fewer syllables. Entries
        // with equal counts keep their order, for example "hao'le" stays ahead of "ni'men".
        int len = list.size();
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - 1 - i; j++) {
                String a = String.valueOf(list.get(j));
                String b = String.valueOf(list.get(j + 1));
                if (a.split(SEP).length < b.split(SEP).length) {
                    list.set(j, b);
                    list.set(j + 1, a);
                }
            }
        }
    }

    private void selectCandidateText(String selectText) {
        // Two limits apply: the field must be under 100, and the candidate must fit. With
        // mInputLength at 99, a 2-character word shows the toast and is not added.
        if (checkInputLength()) {
            if (mInputText == null) {
                mInputText = "";
            }
            if (mInputLength + selectText.length() > MAX_INPUT_LENGTH) {
                MusicToast.show(AppRuntime.getString2(R.string.send_content_more_than_one_hundred));
            } else {
                mInputText += selectText;
                mInputLength += selectText.length();
                // Only pinyin mode has keys to trim. Other modes just redraw with the new text.
                if (mKeyboardMode == 1) {
                    updateCandidatePinyin(selectText.length());
                } else {
                    updateView();
                }
            }
        }
    }

    private void updateCandidatePinyin(int toNum) {
        //取输入的PinyinList
        String[] inputCandidatePinyins = mInputPinyin.split(SEP);
        int len = inputCandidatePinyins.length;
        mInputPinyin = "";
        mTempSelectPinyin = "";
        // The word used every syllable, so composing ends and the word list switches to
        // predictions that follow the text.
        if (len <= toNum) {  //输入拼音个数不大于所选择字数
            mKeys = "";
            mMode = MODE_SEND;
            //清空候选拼音
            mCandidatePinyinList.clear();
            mPinyinCandidateAdpater.setCandidateList(mCandidatePinyinList);
            getPredictText();
        } else if (toNum < len) {
            int total = 0;
            for (int i = 0; i < toNum; i++) {
                String needRemove = inputCandidatePinyins[i];
                total += needRemove.length();
            }
            //对key序列进行相应截取
            mKeys = mKeys.substring(total);
            getPinyin(mKeys);
            //搜索候选
            searchCandidateText();
        }
        updateView();
    }

    private void onClickDeleteBtn() {
        // With no pending keys, delete acts on the committed text, and pinyin mode refreshes
        // predictions for the shorter text.
        if (TextUtils.isEmpty(mKeys)) { //没有输入中的按键，直接删除输入框中的内容
            delteInputText();
            //删除后重新获取预测词列表，开启预测候选词
            if (mKeyboardMode == 1) {
                getPredictText();
            }
        } else { //拼音输入模式
            int lenKeys = mKeys.length();
            // Drops the last key and rebuilds pinyin and candidates from the shorter key string.
            mKeys = mKeys.substring(0, lenKeys - 1);
            getPinyin(mKeys);
            //搜索候选
            searchCandidateText();
        }
        //删除后，当输入全部删除，且输入框文字为空，则改为模式1，否则改为模式3
        if (TextUtils.isEmpty(mKeys)) {
            mMode = MODE_SEND;
            mTempSelectPinyin = "";
            if (TextUtils.isEmpty(mInputText)) {
                mMode = MODE_INIT;
            }
        }
        updateView();
    }

    private void delteInputText() {
        // Does nothing on empty text.
        if (TextUtils.isEmpty(mInputText)) return;
        int len = mInputText.length();
        boolean dEmoji = false;

        //如果光标处有Emoji，删除Emoji占两个长度
        for (EmojiSpan span : mEmojiSpanList) {
            if (len == span.getEnd()) {
                mEmojiSpanList.remove(span);
                dEmoji = true;
                break;
            }
        }

        if (dEmoji) {
            mInputText = mInputText.substring(0, len - 2);
        } else {
            mInputText = mInputText.substring(0, len - 1);
        }
        // Goes down by one whether one or two characters were cut.
        mInputLength--;

    }

    private void getPredictText() {
        // Predicts from at most the last three characters. For example, "abcde" is searched as
        // "cde" and "ab" as "ab".
        if (mCandidateTextList == null) return;
        //取最后三个字进行预测
        String preInput;
        if (mInputText.length() <= 3) {
            preInput = mInputText;
        } else {
            int len = mInputText.length();
            preInput = mInputText.substring(len - 3, len);
        }
        // Asks for the prediction count first, then fetches that many entries from index 0. The
        // result replaces the word candidate list.
        int num = mPinyinDecoderService.imGetPredictsNum(preInput);
        List<String> predictList = mPinyinDecoderService.imGetPredictList(0, num);
        mCandidateTextList.clear();
        mCandidateTextList.addAll(predictList);
    }

    private void onClickSpaceBtn() {
        // Commits the first word candidate when keys are pending and candidates exist. Otherwise
        // it types a space.
        if (TextUtils.isEmpty(mKeys)) { //未输入拼音
            inputEmptyChar();
        } else if (mCandidateTextList != null && !mCandidateTextList.isEmpty()) {
            selectCandidateText(mCandidateTextList.get(0));
        } else {
            inputEmptyChar();
        }
    }

    private void inputEmptyChar() {
        // Appends a space without changing mMode or mInputLength.
        if (mInputText == null) {
            mInputText = CHAR_SPACE;
        } else {
            mInputText += CHAR_SPACE;
        }
        updateView();
    }

    private void onClickConfirmBtn() {
        // In MODE_INPUT, confirm commits the pinyin letters as typed, for example "hao'le" becomes
        // "haole", and then switches to predictions. In MODE_SEND it hands the whole text to the
        // listener. In MODE_INIT it does nothing.
        if (mMode == MODE_INPUT) {
            if (checkInputLength()) {
                String inputPinyinToEn = pinyinToEn(mInputPinyin);
                if (mInputLength + inputPinyinToEn.length() > MAX_INPUT_LENGTH) {
                    MusicToast.show(AppRuntime.getString2(R.string.send_content_more_than_one_hundred));
                } else {
                    mInputText += inputPinyinToEn;
                    mInputLength += inputPinyinToEn.length();
                    changeModeToPredict();
                }
            }
        } else if (mMode == MODE_SEND) {
            if (onSendTextListener != null) {
                onSendTextListener.onSendText(mInputText);
            }
        }
    }

    private void onClickChangeModeBtn() {
        // Cycles 1 to 5: from 5 the value becomes 6 and 6 % 5 gives 1.
        mKeyboardMode++;
        if (mKeyboardMode > 5) {
            mKeyboardMode = mKeyboardMode % 5;
        }
        mKeyboardGridView.setMode(mKeyboardMode);
        mTextCandidateListview.setVisibility(View.VISIBLE);
        if (mKeyboardMode == 2) {
            mChangeModeBtn.setText(R.string.keyboard_pinyin_mode);
        } else if (mKeyboardMode == 3) {
            mChangeModeBtn.setText(R.string.keyboard_en_mode);
        } else if (mKeyboardMode == 4) {
            mChangeModeBtn.setText(R.string.keyboard_num_mode);
            // Number and symbol modes type straight into the field, so the word candidate row is
            // hidden there and shown again in the other modes.
            mTextCandidateListview.setVisibility(View.GONE);
        } else if (mKeyboardMode == 5) {
            mChangeModeBtn.setText(R.string.keyboard_symbol_mode);
            mTextCandidateListview.setVisibility(View.GONE);
        } else if (mKeyboardMode == 1) {
            mChangeModeBtn.setText(R.string.keyboard_t9_mode);
        }
        // Pending pinyin is cleared so a new mode never inherits half-typed keys.
        initInutPinyin();
    }

    private void onClickKeyboard(View view) {
        // Only views tagged with an Integer are keypad keys. Any other tap is ignored.
        Object obj = view.getTag();
        if (obj == null) {
            return;
        }
        if (!(obj instanceof Integer)) {
            return;
        }
        int num = (Integer) obj;
        // Tag 0 is the symbol key outside the number and symbol keyboards. It commits any pending
        // pinyin as letters and fills the word list with KeyboardManager.SYMBOL so a symbol can be
        // picked.
        if (num == 0 && mKeyboardMode != 5 && mKeyboardMode != 4) {  //符号和数字键盘不响应符号键
            //将当前拼音按字母上屏，并显示符号候选
            String pinyinEn = pinyinToEn(mInputPinyin);
            mInputText = mInputText + pinyinEn;
            mInputLength += pinyinEn.length();
            mInputPinyin = "";
            mKeys = "";
            mMode = MODE_SEND;
            mCandidatePinyinList.clear();
            mCandidateTextList.clear();
            String[] symbol = KeyboardManager.SYMBOL;
            for (String anAll : symbol) {
                mCandidateTextList.add(anAll);
            }
            updateView();
        } else {
            if (mKeyboardMode == 2) {  //非拼音点击响应
                getEnchar(num, mKeyboardMode);
            } else if (mKeyboardMode == 3) {
                getEnchar(num, mKeyboardMode);
            } else if (mKeyboardMode == 4) {
                getNumber(num);
            } else if (mKeyboardMode == 5) {
                getSymbol(num);
            } else if (mKeyboardMode == 1) { //启动拼音输入
                // Shifts the tag by one to get the key digit. For example, tag 1 appends "2" to
                // mKeys.
                num++;
                mKeys += String.valueOf(num);
                mMode = MODE_INPUT;
                getPinyin(mKeys); //获取拼音
                searchCandidateText(); //搜索候选
                updateView();
            }
        }
    }

    private void changeModeToPredict() {
        // Ends composition after raw letters are committed and loads predictions for the new text.
        mKeys = "";
        mInputPinyin = "";
        mMode = MODE_SEND;
        getPredictText();
        updateView();
    }

    private String pinyinToEn(String pinyin) {
        // Joins syllables without separators. "hao'le" gives "haole" and an empty string gives "".
        String[] arr = pinyin.split(SEP);
        int len = arr.length;
        String en = "";
        for (int i = 0; i < len; i++) {
            en += arr[i];
        }
        return en;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by id. Any other view is handled as a keypad key.
        int id = view.getId();
        if (id == R.id.delete_btn) {
            onClickDeleteBtn();
        } else if (id == R.id.space_btn) {
            onClickSpaceBtn();
        } else if (id == R.id.confirm_btn) {
            onClickConfirmBtn();
        } else if (id == R.id.change_mode_btn) {
            onClickChangeModeBtn();
        } else if (id == R.id.emoji_btn) {

        } else {
            onClickKeyboard(view);
        }
    }

    private void getPinyin(String keys) {
        //在输入keys，重新获取候选前重置上次的值
        mInputPinyin = "";
        mInputPinyinList.clear();
        //获取当前已经输入的keys对应的拼音列表
        int start = 0;
        while (start < keys.length()) {
            if (mInputPinyin.length() > 0) {
                mInputPinyin += SEP;
            }
            //拼音全局候选只取第一个拼音，比如haole--->hao le, 获取hao就可以
            String toGet = keys.substring(start);
            Object[] object = mManager.getPinyinList(toGet, mTempSelectPinyin);
            // A null lookup stops here, which leaves mInputPinyin partly built and skips the
            // refresh of the candidate pinyin list.
            if (object == null) {
                return;
            }
            ArrayList<String> pinyinList = (ArrayList<String>) object[0];
            // object[1] is how many keys the first syllable consumed, so start moves past them.
            int total = (int) object[1];
            if (pinyinList.isEmpty()) {
                //找不到对应的拼音，直接跳过
            } else {
                mInputPinyin += pinyinList.get(0);
            }
            //已经选择的拼音列表可能没有值，所以要初始化第一个值
            if (mInputPinyinList.isEmpty()) {
                addInputPinyinList(pinyinList);
            }
            start += total;
        }

        //候选拼音默认显示第一个拼音
        updateCandidatePinyinList(mInputPinyin, keys);
    }

    private void checkAddSpecialChar(ArrayList<String> pinyinList) {
        //特殊处理：首个候选为t时补充u、v，为g时补充i
        if (pinyinList == null || pinyinList.isEmpty()) {
            return;
        }
        // A first candidate "t" gets "u" and "v" added, and "g" gets "i". searchCandidateText
        // answers these with letter candidates rather than a decoder search.
        if (pinyinList.get(0).equals("t")) {
            pinyinList.add("u");
            pinyinList.add("v");
        } else if (pinyinList.get(0).equals("g")) {
            pinyinList.add("i");
        }
    }

    private void addInputPinyinList(ArrayList<String> pinyinList) {
        //先全部add进去
        mInputPinyinList.addAll(pinyinList);

        for (String py : pinyinList) {
            String[] arr = py.split(SEP);
            if (!mInputPinyinList.contains(arr[0])) {
                mInputPinyinList.add(arr[0]);
            }
        }

    }

    /*
     * 输入数字键盘
     */
    private void getNumber(int num) {
        // Each number key adds one to mInputLength, and a full field stops at the toast.
        if (checkInputLength()) {
            mInputText += mManager.getNumStr(num);
            mInputLength++;
            mMode = MODE_SEND;
            updateView();
        }
    }

    /*
     * 输入符号
     */
    private void getSymbol(int num) {
        if (checkInputLength()) {
            mInputText += mManager.getSymbol(num);
            mInputLength++;
            mMode = MODE_SEND;
            updateView();
        }
    }

    /*
     * 输入英文
     */
    private void getEnchar(int keyNum, int mode) {
        if (checkInputLength()) {
            // KeyboardManager returns a flag and a character. A true flag means the last character
            // is replaced instead of kept, and mInputLength is then lowered first, so the net
            // count does not change.
            Object[] objects = mManager.getEnChar(keyNum, mode);
            boolean needRemove = (boolean) objects[0];
            String enChar = (String) objects[1];
            if (needRemove) {
                int len = mInputText.length();
                // When the text has grown past the limit, it is cut to 99 characters before the
                // new character goes on.
                if (len - 1 >= MAX_INPUT_LENGTH) {  //达到最大输入长度时截断
                    mInputText = mInputText.substring(0, MAX_INPUT_LENGTH - 1);
                } else {
                    if (len > 0) {
                        mInputText = mInputText.substring(0, len - 1);
                    }
                }
                if (len > 0) {
                    mInputLength--;
                }
            }
            mInputText += enChar;
            mInputLength++;
            mMode = MODE_SEND;
            updateView();
        }
    }

    private boolean checkInputLength() {
        // Only a full field shows the toast. Under the limit, callers still check whether their
        // own addition fits.
        if (mInputLength >= MAX_INPUT_LENGTH) {
            MusicToast.show(AppRuntime.getString2(R.string.send_content_more_than_one_hundred));
            return false;
        }
        return true;
    }

    private void updateCandidatePinyinList(String inputPinyin, String keys) {
        // Example: mInputPinyin "hao'le" gives a first syllable of 3 letters, so only the first 3
        // keys are looked up without any chosen syllable, and those options fill the pinyin row.
        if (mCandidatePinyinList == null) {
            mCandidatePinyinList = new ArrayList<>();
        } else {
            mCandidatePinyinList.clear();
        }
        String toGet = keys.substring(0, inputPinyin.contains(SEP) ? inputPinyin.split(SEP)[0].length() : inputPinyin.length());
        Object object[] = mManager.getPinyinList(toGet, "");
        if (object == null) {
            return;
        }
        // A null or empty result leaves the row empty.
        if (object.length == 0) {
            return;
        }
        ArrayList<String> list = (ArrayList<String>) object[0];
        checkAddSpecialChar(list);
        if (mCandidatePinyinList.isEmpty()) { //全局候选列表未初始化，再设置
            mCandidatePinyinList.addAll(list);
        }
    }

    private void searchCandidateText() {
        // Each pinyin is copied into mPyBuf as bytes with a zero terminator. The decoder search is
        // then reset and run, and only words whose length equals the syllable count are kept.
        if (mPyBuf == null) {
            mPyBuf = new byte[PY_STRING_MAX];
        }
        mCandidateTextList.clear();
        for (String input : mInputPinyinList) {
            // "u", "v" and "i" in either case skip the decoder and yield the lowercase and
            // uppercase letter.
            if (isSpecialInput(input)) {
                mCandidateTextList.addAll(getCandidateTextForSpecialInput(input));
                continue;
            }
            int length = input.length();
            if (length >= PY_STRING_MAX) {
                continue;
            }
            for (int i = 0; i < input.length(); i++)
                mPyBuf[i] = (byte) input.charAt(i);
            // The terminator goes right after the copied characters, at index length, which is at
            // most 27 here.
            mPyBuf[length] = 0;
            //重置上一次的搜索路径
            mPinyinDecoderService.imResetSearch();
            //对当前的输入做搜索
            length = mPinyinDecoderService.imSearch(mPyBuf, length);
            //获取第一页的候选值
            ArrayList<String> result = getChoiceList(length, input.split(SEP).length);
            mCandidateTextList.addAll(result);
        }
    }

    private boolean isSpecialInput(String input) {
        return (input.equalsIgnoreCase("u") || input.equalsIgnoreCase("v") || input.equalsIgnoreCase("i"));
    }

    private ArrayList<String> getCandidateTextForSpecialInput(String input) {
        ArrayList<String> list = new ArrayList<>();
        if (input.equalsIgnoreCase("u")) {
            list.add("u");
            list.add("U");
        } else if (input.equalsIgnoreCase("v")) {
            list.add("v");
            list.add("V");
        } else if (input.equalsIgnoreCase("i")) {
            list.add("i");
            list.add("I");
        }
        return list;
    }

    /**
     * Asks the decoder for its choice list using the value imSearch returned, then keeps words
     * whose length matches num.
     */
    private ArrayList<String> getChoiceList(int startPos, int num) {
        if (mCandidateTextList == null) {
            mCandidateTextList = new ArrayList<>();
        }
        //获取第一页的候选值
        List<String> list = mPinyinDecoderService.imGetChoiceList(0, startPos, 0);
        //只保留字数与拼音音节数相同的候选
        return splitWord(list, num);
    }

    /**
     * Filters by exact character count. With num 2, ["好", "好了"] gives ["好了"].
     */
    private ArrayList<String> splitWord(List<String> list, int num) {
        ArrayList<String> words = new ArrayList<>();
        for (String text : list) {
            if (text.length() == num) {
                words.add(text);
            }
        }
        return words;
    }

    /**
     * Redraws from the shared state: field text, both candidate rows, the word row reset to its
     * start, and the confirm label and alpha for the current mMode.
     */
    private void updateView() {
        updateInputSpan();
        mPinyinCandidateAdpater.setCandidateList(mCandidatePinyinList);
        mTextCandidateAdapter.setCandidateList(mCandidateTextList);
        mTextCandidateListview.scrollTo(0);
        mConfirmBtn.setText(mConfirmStringMap.get(mMode));
        mConfirmBtn.setAlpha(mConfirmAlphaMap.get(mMode));
    }

    /*
    * @description 根据创建Keyboard创建时的forWhat参数进行Btn文字显示设置
    * */
    protected void initConfirmMap(String forWhat) {
        // A null forWhat is treated as empty. Only "aio", in any case, uses a different label for
        // SEND and INIT.
        String createFor = forWhat == null ? "" : forWhat;
        if (createFor.equalsIgnoreCase("aio")) {
            mConfirmStringMap.put(MODE_INPUT, R.string.sent);
            mConfirmStringMap.put(MODE_SEND, R.string.send_text);
            mConfirmStringMap.put(MODE_INIT, R.string.send_text);
        } else {
            mConfirmStringMap.put(MODE_INPUT, R.string.sent);
            mConfirmStringMap.put(MODE_SEND, R.string.sent);
            mConfirmStringMap.put(MODE_INIT, R.string.sent);
        }

        mConfirmAlphaMap.put(MODE_INPUT, 1.f);
        mConfirmAlphaMap.put(MODE_SEND, 1.f);
        // The confirm button is dimmed to half alpha while the field is empty.
        mConfirmAlphaMap.put(MODE_INIT, 0.5f);
    }

    private void updateInputSpan() {
        // Shows committed text, then the pending pinyin with a background highlight, then a "|"
        // cursor in its own color.
        if (mInputText == null) {
            mInputText = "";
        }
        if (mInputPinyin == null) {
            mInputPinyin = "";
        }
        mInputSpanString = new SpannableString(mInputText + mInputPinyin + "|");
        int lenText = mInputText.length();
        int lenPin = mInputPinyin.length();
        int lenAll = mInputSpanString.length();
        if (lenPin > 0) {
            mInputSpanString.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.input_pinyin_color)), lenText, lenText + lenPin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mInputSpanString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.input_pin_tail_color)), lenAll - 1, lenAll, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Emoji spans are applied again on every redraw because the SpannableString is rebuilt
        // each time.
        for (EmojiSpan span : mEmojiSpanList) {
            mInputSpanString.setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mInputView.setText(mInputSpanString);
        int length = (int) mInputView.measureLength();
        // Scrolls left by the overflow. For example, text measuring 350 against a limit of 300
        // scrolls to -50 so the end stays visible.
        if (length > maxInputTextwidth) {
            mInputView.scrollTo(maxInputTextwidth - length);
        } else {
            mInputView.scrollTo(0);
        }
    }


    /*
        清除输入的拼音
         */
    private void clearInputPinyin() {
        // Only acts when pinyin is pending. Otherwise nothing changes and no redraw happens.
        if (!TextUtils.isEmpty(mInputPinyin)) {
            mKeys = "";
            mInputPinyin = "";
            mTempSelectPinyin = "";
            mMode = MODE_SEND;
            //如果输入框中没内容了，则变为模式1，否则变为模式3
            if (TextUtils.isEmpty(mInputText)) {
                mMode = MODE_INIT;
            }
            updateView();
        }
    }

    /**
     * Rebuilt by each updateInputSpan call and then set on mInputView.
     */
    SpannableString mInputSpanString;

    /*
     * forWhat: 键盘创建来源
     */
    private void checkAndHideEmojiBtn(String forWhat, View emojiBtn) {
        // Unlike initConfirmMap, these checks are case-sensitive. INVISIBLE hides the button but
        // keeps its layout space.
        String createFor = forWhat == null ? "" : forWhat;

        //隐藏表情按钮
        if (!createFor.equals("aio") && !createFor.equals("qzone_text") && !createFor.equals("qzone_comment") && emojiBtn != null) {
            emojiBtn.setVisibility(View.INVISIBLE);
        }
    }

}
