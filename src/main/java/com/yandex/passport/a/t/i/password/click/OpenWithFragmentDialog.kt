/*
 * A bottom sheet that shows apps in a four-column grid and launches the one the user picks.
 * onCreate builds the view model and starts loading once. onViewCreated attaches the adapter and
 * observes itemsLiveData, which feeds setItems. A tap starts that package's launch intent and
 * dismisses the sheet. Dismissing or cancelling the sheet finishes the host activity, so closing
 * the sheet also ends the screen.
 */
package com.yandex.passport.a.t.i.password.click

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.autologin.ui.BottomSheetFragment
import com.yandex.passport.core.util.IntentUtils

internal class OpenWithFragmentDialog : BottomSheetFragment() {

    companion object {

        const val ITEMS_KEY = "items"

        @JvmField
        val CLASS_NAME = OpenWithFragmentDialog::class.java.canonicalName!!

        fun getTag() = CLASS_NAME

        /**
         * Copies the list into an ArrayList because putParcelableArrayList accepts only that type,
         * and stores it under ITEMS_KEY.
         */
        fun createArguments(items: List<OpenWithItem>) = Bundle().apply {
            putParcelableArrayList(ITEMS_KEY, ArrayList(items))
        }
    }

    private lateinit var viewModel: OpenWithViewModel
    private lateinit var recycler: RecyclerView
    private val adapter = OpenWithAdapter { item ->
        IntentUtils.startActivity(requireActivity(), requireContext().packageManager.getLaunchIntentForPackage(item.packageName))
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = PassportViewModelFactory.getFragmentViewModel(this) {
            OpenWithViewModel(requireContext().applicationContext)
        }
        viewModel.loadItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_dialog_open_with,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        recycler.adapter = adapter
        // The fragment, not its view, is the lifecycle owner here, and it outlives the view.
        // onDestroyView removes the observer so that a recreated view does not add a second one.
        viewModel.itemsLiveData.observe(this, Observer { adapter.setItems(it) })
    }

    override fun onDestroyView() {
        viewModel.itemsLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the sheet, as well as dismissing it, ends the activity that hosts it.
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }
}
