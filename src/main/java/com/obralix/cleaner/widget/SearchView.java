/*
 * Wraps a search bar that already exists in rootView. ButterKnife binds the edit text, the bar
 * container and the clear button. Every text change is trimmed, lower-cased and pushed into a
 * subject, which waits for 500 ms without new input and then passes the latest query to the
 * listener on the main thread. The clear button empties the text, and calls onClear only when the
 * field was already empty.
 */
package com.obralix.cleaner.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SearchView {
    PublishSubject<String> searchSubject;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.search_view)
    View searchView;
    private SearchListener listener;
    private Context context;
    private View rootView;

    public SearchView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Binding must come first, because every later line uses edtSearch; subscribeSearch must
        // also run before the watcher, which uses searchSubject.
        ButterKnife.bind(this, rootView);
        subscribeSearch();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                SupportLogger.log("SearchView onTextChanged");
                // Example: typing " Chrome " emits "chrome", and keystrokes less than 500 ms apart
                // collapse into one onSearch call.
                searchSubject.onNext(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the cursor and keyboard, because the subject already
                // carries the query; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    edtSearch.setCursorVisible(false);
                    Utils.hideKeyboard(context, edtSearch);
                    return true;
                }
                return false;
            }
        });

        edtSearch.setOnTouchListener(this::onEditTouched);
    }

    /**
     * Brings back the cursor that the search action hid; returning false lets the EditText handle
     * the touch as usual.
     */
    private boolean onEditTouched(View v, MotionEvent event) {
        edtSearch.setCursorVisible(true);
        return false;
    }

    public void clearInvalidText() {
        // Skipping setText on an empty field avoids an extra text-change event and the empty query
        // it would emit.
        if (!Utils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
    }

    public void setSearchVisibility(int visible) {
        // If the field had text, showing or hiding the bar clears it, and after the debounce that
        // causes onSearch with an empty query.
        clearInvalidText();
        searchView.setVisibility(visible);
    }

    public View getEditText() {
        return edtSearch;
    }

    public String getQuery() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.img_dimmis)
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_dimmis:
                edtSearch.setCursorVisible(true);
                // Read before clearing. If there was text, clearing emits an empty query through
                // the watcher; onClear fires only for a tap on a field that was already empty.
                String previousText = edtSearch.getText().toString();
                edtSearch.setText("");
                if (TextUtils.isEmpty(previousText) && listener != null) {
                    listener.onClear();
                }
                break;
        }
    }

    public void hideKeyboard() {
        if (context != null && edtSearch != null) {
            Utils.hideKeyboard(context, edtSearch);
        }
    }

    private void subscribeSearch() {
        searchSubject = PublishSubject.create();
        // The debounce timer fires on an RxJava scheduler, so observeOn is what brings delivery
        // back to the main thread, where the listener may touch views.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String query) {
                        SupportLogger.log("SearchView accept", query);
                        // A listener set after construction misses any query that was emitted
                        // before it.
                        if (listener != null) {
                            listener.onSearch(query);
                        }
                    }
                });
    }

    /**
     * onSearch receives the debounced, trimmed, lower-cased query; onClear is called only from the
     * clear button when the field is empty.
     */
    public interface SearchListener {
        void onSearch(String keyword);
        void onClear();
    }
}
