// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the panel area under the input bar. Function
// panels (emoticons, games, ...) are added under a key; one is shown at a time, and listeners are
// told when a panel opens or the area closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {
    /** The key while no panel is shown. */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentFuncKey = DEF_KEY;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds the panel under key, hidden; a key already in use keeps its first panel. */
    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) return;
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the panel under key (none if no panel has that key) and hides the others. */
    public void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        for (OnFuncKeyBoardListener l : listeners) l.OnFuncPop(getHeight());
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
        for (OnFuncKeyBoardListener l : listeners) l.OnFuncClose();
    }

    public boolean isFuncViewShown(int key) {
        return currentFuncKey == key && getVisibility() == VISIBLE;
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public interface OnFuncKeyBoardListener {
        /** A panel opened; height is the panel area's height in pixels. */
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
