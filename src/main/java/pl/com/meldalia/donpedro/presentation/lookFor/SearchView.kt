/*
 * A card-style search field that exposes text edits, focus changes and clear-button taps as Rx
 * Observables backed by PublishSubjects. It holds an editable input and a read-only placeholder:
 * editable chooses which one is visible, and text reads from the visible one while writing to
 * both. At runtime each constructor inflates through data binding and attaches the listeners. In
 * the layout editor it only inflates the plain layout, leaving binding unassigned.
 */
package pl.com.meldalia.donpedro.presentation.lookFor

import android.content.Context
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.SearchViewBinding

class SearchView : CardView {

    /**
     * PublishSubjects do not replay, so subscribers see only the events that happen after they
     * subscribe.
     */
    private val textChangesSubject = PublishSubject.create<String>()
    private val focusChangesSubject = PublishSubject.create<Boolean>()
    private val clearSubject = PublishSubject.create<Unit>()

    lateinit var binding: SearchViewBinding

    private val textWatcher = InputTextWatcher()

    /**
     * Reads come from whichever view editable makes visible, while writes go to both views so
     * switching modes keeps them in step.
     */
    var text: String
        get() = if (editable) binding.input.text.toString() else binding.inputPlaceholder.text.toString()
        set(value){
            binding.inputPlaceholder.text = value
            // setText on the input fires the text watcher, so setting text also emits on
            // getTextChanges and refreshes the clear button.
            binding.input.setText(value)
        }

    var editable: Boolean
        get() = binding.input.visibility == VISIBLE
        set(visible) {
            binding.input.visibility = if(visible) VISIBLE else View.GONE
            binding.inputPlaceholder.visibility = if(!visible) VISIBLE else View.GONE
        }

    constructor(context: Context) : super(context) {
        // In edit mode, binding stays unassigned, so members that use it are meant for runtime
        // only.
        if(isInEditMode) inflateLayout() else initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if(isInEditMode) inflateLayout() else initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if(isInEditMode) inflateLayout() else initBinding()
    }

    /**
     * hide() returns a read-only view, so callers cannot push events into the subject.
     */
    fun getTextChanges(): Observable<String> = textChangesSubject.hide()

    fun getFocusChanges(): Observable<Boolean> = focusChangesSubject.hide()

    fun getClears(): Observable<Unit> = clearSubject.hide()

    fun requestInputFocus(){
        binding.input.requestFocus()
        // Focus is requested first so the keyboard opens for a focused input; the flags value is
        // 0.
        showKeyboard(binding.input)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.lookfor_search_view, this, true)
    }
    private fun initBinding() {
        binding = SearchViewBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListener()
        // Setting up the focus listener also attaches the text watcher and sets the clear button's
        // initial visibility.
        bindFocusListener()
    }

    private fun bindFocusListener() {
        binding.input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            focusChangesSubject.onNext(hasFocus)
        }
        bindTextWatcher()
    }

    private fun bindClickListener() {
        binding.clear.setOnClickListener {
            // Clearing through text fires the watcher first, so an empty string is emitted on text
            // changes before the clear event.
            text = ""
            clearSubject.onNext(Unit)
        }
    }

    private fun bindTextWatcher() {
        binding.input.addTextChangedListener(textWatcher)
        updateClearButton()
    }

    private fun updateClearButton() {
        // This reads through the text getter, so in placeholder mode the button follows the
        // placeholder's text.
        binding.clear.visibility = if (text.isNotEmpty())
            VISIBLE else View.GONE
    }

    private fun showKeyboard(view: View) {
        val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        (systemService as InputMethodManager).showSoftInput(view, 0)
    }

    private inner class InputTextWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {
            updateClearButton()
            // This emits on every edit, including each typed character and each programmatic set,
            // and it sends the full current text rather than the change.
            textChangesSubject.onNext(editable.toString())
        }
    }
}
