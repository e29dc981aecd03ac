/*
 * Bottom sheet that asks the user to confirm signing in to the account named in its arguments.
 * newInstance stores the display name in the arguments bundle, and onViewCreated reads it back to
 * fill the message and wires the accept and cancel buttons to click listeners that receive this
 * fragment. Cancelling the sheet tells the activity-scoped DialogViewModel to cancel before the
 * base class handles it.
 */
package com.yandex.passport.internal.ui.auth

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.yandex.passport.R
import com.yandex.passport.autologin.ui.BottomSheetFragment

/**
 * Fragment with a dialog for confirming authorization through qr-code
 */
class AuthDialogFragment : BottomSheetFragment() {

  override fun onCancel(dialog: DialogInterface) {
    // Taken from the activity's scope, so the cancel reaches the model held by the host activity
    // rather than one owned by this fragment.
    val viewModel: DialogViewModel = ViewModelProviders.of(requireActivity()).get(
      DialogViewModel::class.java
    )
    viewModel.cancel()
    super.onCancel(dialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.passport_dialog_accept_auth, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Arguments are required; a fragment created without newInstance throws a NullPointerException
    // here.
    val displayName = arguments!!.getString(ARG_DISPLAY_NAME)
    val acceptButton = view.findViewById<Button>(R.id.button_accept)
    val cancelButton = view.findViewById<Button>(R.id.button_cancel)
    val textMessage = view.findViewById<TextView>(R.id.qr_primary_text)
    acceptButton.setOnClickListener(ConfirmClickListener(this))
    cancelButton.setOnClickListener(CancelClickListener(this))
    textMessage.text = getString(R.string.passport_enter_into_account, displayName)
  }

  companion object {
    @JvmStatic
    val CLASS_NAME: String = AuthDialogFragment::class.java.canonicalName!!
    /**arg key for display name */
    const val ARG_DISPLAY_NAME = "display_name"

    fun newInstance(displayName: String): AuthDialogFragment {
      val args = Bundle()
      args.putString(ARG_DISPLAY_NAME, displayName)
      val fragment = AuthDialogFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
