/*
 * Base for compose screens: subclasses report whether the user has typed anything, and this class
 * handles the recipient views, the shared recipient model, back presses and the discard prompt.
 * onViewCreated binds the recipient count button and recipient view. It takes a
 * RecipientIdViewModel from the host activity and observes its people and selected-id LiveData for
 * the view's lifetime. It also registers a back-press callback tied to the view lifecycle.
 * Subscriptions in disposables are cleared on every stop and disposed once in onDestroy.
 */
package app.messaging

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.disposables.DisposableSet
import app.dialog.AlertDialogBuilder
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zalsator.meltavan.ui.availability.BackPressHandler
import com.zalsator.meltavan.ui.messaging.ComposeRecipientsView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.common.ExceptionUtils
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.chat.DialogClickListener
import app.dispatch2.ErrorHandlingFragment
import app.login.DialogClickListener as LoginDialogClickListener
import org.me.edispatchesapp.R

abstract class BaseComposeFragment(layoutId: Int) : ErrorHandlingFragment(layoutId) {
    @JvmField
    val disposables = DisposableSet(0)

    @JvmField
    var recipientsView: ComposeRecipientsView? = null
    @JvmField
    var actionButton: MaterialButton? = null
    @JvmField
    var composeCountButton: MaterialButton? = null
    @JvmField
    var progressIndicator: LinearProgressIndicator? = null
    /**
     * Assigned in onViewCreated only when the host activity is non-null, so it stays null before
     * view creation.
     */
    @JvmField
    var viewModel: RecipientIdViewModel? = null

    abstract fun hasContent(): Boolean

    abstract fun onContentViewCreated(view: View)

    /**
     * Final so subclasses cannot skip disposal; the disposed check keeps dispose from running a
     * second time.
     */
    final override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    final override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    open fun confirmDiscard() {
        val model = viewModel
        // hasContent is checked first, and the model is read only when it is false; the !! throws
        // if onViewCreated never set viewModel. Example: empty body and no recipients go to the
        // else branch and close the activity with no prompt.
        if (hasContent() || model!!.hasRecipients()) {
            val discardListener = LoginDialogClickListener(this, 4)
            // When detached, requireContext would throw, so nothing is shown and the activity is
            // not finished either.
            if (isAdded) {
                val builder = AlertDialogBuilder(requireContext(), 0)
                builder.setTitle(R.string.title_discard)
                builder.setMessage(R.string.descr_discard_message)
                builder.setNegativeButton(R.string.action_cancel, DialogClickListener(this, 16))
                builder.setPositiveButton(R.string.action_discard, discardListener)
                builder.show()
            }
        } else {
            requireActivity().finish()
        }
    }

    fun showNoRecipientsDialog() {
        val builder = AlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.title_no_recipients)
        builder.setMessage(R.string.msg_no_recipients)
        builder.setPositiveButton(R.string.action_ok, DialogClickListener(17))
        builder.show()
    }

    /** Tapping the recipients opens the picker of people and groups. */
    fun handleActionClick(view: View) {
        if (isFragmentActive()) {
            view.isEnabled = false
            NavHostFragment.findNavController(this).navigate(R.id.composeMessageToFragment)
            view.isEnabled = true
        }
    }

    fun hideProgress() {
        if (isFragmentActive()) {
            // INVISIBLE rather than GONE keeps the indicator's layout space, so surrounding views
            // do not shift.
            progressIndicator?.visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both ids must exist in the subclass layout; a missing view makes the !! throw here.
        composeCountButton = view.findViewById(R.id.bt_compose_count)
        composeCountButton!!.setOnClickListener(RecipientsClickListener(this, 0))
        recipientsView = view.findViewById(R.id.crv_compose)
        recipientsView!!.setOnClickListener(RecipientsClickListener(this, 1))

        val activity = activity as HostActivity?
        if (activity != null) {
            // Keyed to the activity's ViewModelStore, so every fragment in the same activity
            // shares one RecipientIdViewModel instance.
            val model = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[RecipientIdViewModel::class.java]
            viewModel = model

            val countObserver = RecipientsObserver(this, 0)
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            model.peopleLive.observe(viewLifecycleOwner, countObserver)
            val recipientsObserver = RecipientsObserver(this, 1)
            model.selectedIdsLive.observe(viewLifecycleOwner, recipientsObserver)

            val callback = BackPressHandler(this, 2, false)
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }

    companion object {
        @JvmStatic
        fun dismissDialogSafely(dialog: DialogInterface) {
            try {
                dialog.dismiss()
            } catch (e: RuntimeException) {
                ExceptionUtils.report(e, StringBuilder("unable to dismiss unlink dialog: "))
            }
        }
    }
}
