/*
 * Each edit in the search field asks the shared activity view model for countries matching the
 * keyword, and the observer registered in onCreate switches between the list, a not-found label
 * and a retryable error view according to the result. lastKeyWord stops repeat requests for an
 * unchanged keyword. isDismissing blocks requests from onDismiss until the next show, because
 * clearing the field in onDismiss fires the text watcher. onStart forces the sheet to full height
 * and fully expanded.
 */
package com.calterio.aichat.xm.japan

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.DefaultEmptyView

/**
 * Bottom sheet for searching countries. Results arrive through the activity's view model's
 * searchCountryLiveData, and clickListener is handed to the adapter. A sheet that the system
 * recreates has lost its clickListener, so it closes.
 */
class HomeCountryListDialog(
    val clickListener: (data: CountryData) -> Unit = {}
) :
    BottomSheetDialogFragment() {
    private val mainJapanViewModel: MainJapanViewModel by activityViewModels()
    // Set in onDismiss and cleared in show; while true, getCountryList sends nothing.
    private var isDismissing = false
    private var recycleView: RecyclerView? = null
    private var tvNotFound: View? = null
    private var emptyView: DefaultEmptyView? = null
    private var editText: EditText? = null
    // Keyword of the last request sent; null lets the next call through even when the keyword is
    // unchanged, which the retry button and onDismiss rely on.
    private var lastKeyWord: String? = null
    private var adapter: CountryListAdapter? = null
    // onCreateView calls this with the default keyword, and afterTextChanged calls it on every
    // edit; a call that repeats the previous keyword returns without a request.
    private fun getCountryList(keyword: String = "") {
        if (!isDismissing) {
            if (lastKeyWord == keyword) {
                return
            }
            mainJapanViewModel.getCountryList(keyword)
            lastKeyWord = keyword
        }
    }

    private fun initView(parent: View) {
        recycleView = parent.findViewById(R.id.countryRV)
        emptyView = parent.findViewById(R.id.emptyView)
        // A tap outside the content card reaches rootLayout and closes the sheet.
        parent.findViewById<View>(R.id.rootLayout).fastClick {
            dismiss()
        }
        parent.findViewById<View>(R.id.contentBg).setOnClickListener {
            // Consume clicks so they don't reach rootLayout and dismiss the dialog
        }
        parent.findViewById<View>(R.id.ivClose).fastClick {
            dismiss()
        }
        tvNotFound = parent.findViewById(R.id.tvNotFound)
        val ivClear = parent.findViewById<ImageView>(R.id.ivClear)
        val editText = parent.findViewById<EditText>(R.id.et)
        // Kept in a field so the retry handler can reread the current text and onDismiss can clear
        // it.
        this.editText = editText
        // Clearing the text fires afterTextChanged, which requests the empty keyword and hides
        // this button.
        ivClear.fastClick {
            editText.setText("")
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString() ?: ""
                getCountryList(keyword)
                ivClear.visibility = if (keyword.length > 0) View.VISIBLE else View.GONE
            }

        })
        // The caller's clickListener goes straight to the adapter; the dialog does not dismiss
        // itself when an item is picked.
        adapter = CountryListAdapter(parent.context, clickListener)
        recycleView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter means the
            // RecyclerView's own property.
            adapter = this@HomeCountryListDialog.adapter
        }
    }

    private fun setDataObserver() {
        // The fragment, not its view, is the lifecycle owner, so this observer is added once in
        // onCreate and still applies when onCreateView builds a new view.
        mainJapanViewModel.searchCountryLiveData.observe(this, Observer {
            val hasError = it.hasError
            if (hasError) {
                emptyView?.apply {
                    setImageType(DefaultEmptyView.EmptyType.NET_ERR)
                    setRefreshBtnText("重试")
                    setRefreshBtnClickListener {
                        this.visibility = View.GONE
                        // Clearing lastKeyWord lets the retry resend the same keyword past the
                        // duplicate check.
                        this@HomeCountryListDialog.lastKeyWord = null
                        getCountryList(this@HomeCountryListDialog.editText?.text?.toString() ?: "")
                    }
                }
            } else {
                adapter?.setData(it.data)
                tvNotFound?.visibility = if (it.hasData) View.GONE else View.VISIBLE
            }
            // These three lines set the final visibility: the list shows only with data, the error
            // view only on error, and the not-found label only when there is neither.
            tvNotFound?.visibility = if (it.hasData || it.hasError) View.GONE else View.VISIBLE
            emptyView?.visibility = if (it.hasError) View.VISIBLE else View.GONE
            recycleView?.visibility = if (it.hasData) View.VISIBLE else View.GONE
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.countryDialogStyle)
        // Restoring from saved state closes the sheet at once, but onCreate still continues and
        // registers the observer.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setDataObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val contentView = inflater.inflate(R.layout.dialog_home_country_list_v2, container, false)
        initView(contentView)
        // Requests the default keyword as soon as the view exists, so the sheet opens with
        // results.
        getCountryList()
        return contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Set before the text is cleared, so the watcher's resulting getCountryList call sends
        // nothing.
        isDismissing = true
        editText?.setText("")
        // Reset so the first request after the next show goes out even if its keyword matches the
        // last one.
        lastKeyWord = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = (dialog as? BottomSheetDialog)
        dialog?.also {
            // design_bottom_sheet is the Material container that holds the content; its height is
            // set to MATCH_PARENT so the sheet fills the window.
            val bottomSheet = it.findViewById<View?>(R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.layoutParams
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
            val behavior = it.behavior
            // With skipCollapsed, the sheet opens fully expanded, and dragging it down hides it
            // instead of stopping at a collapsed height.
            behavior.skipCollapsed = true
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Cleared before super.show so requests are allowed again once the view is built.
        isDismissing = false
        super.show(manager, tag)
    }
}
