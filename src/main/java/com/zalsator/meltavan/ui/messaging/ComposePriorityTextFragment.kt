/*
 * Runs the priority text compose step: it binds the message input, the send button, the switch to
 * priority blast and the toolbar, routing each click to ComposePriorityTextClickListener with its
 * own index. Edits to the input pass through ValidityWatcher to ComposePriorityTextHandler, and
 * hasContent is derived from the input alone. ComposePriorityTextViewModel is taken from the host
 * activity's store, so it is shared with the other fragments of that activity.
 */
package com.zalsator.meltavan.ui.messaging

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.messaging.BaseComposeFragment
import app.messaging.ComposePriorityTextClickListener
import app.messaging.ComposePriorityTextHandler
import app.messaging.ComposePriorityTextViewModel
import insets.InsetsListener
import org.me.edispatchesapp.R
import app.login.ValidityWatcher

/**
 * Priority text compose step.
 */
class ComposePriorityTextFragment : BaseComposeFragment(R.layout.fragment_compose_ptext) {
    /**
     * Assigned in onViewCreated, and only when a host activity exists.
     */
    lateinit var viewModel3: ComposePriorityTextViewModel
    @JvmField
    var messageInput: TextInputEditText? = null

    override fun getScreenName(): String = "ComposePriorityTextFragment"

    /**
     * Computed from messageInput through c_2.m and c_2.u, so it reflects the field at call time
     * and nothing stored in viewModel3.
     */
    override fun hasContent(): Boolean = !c_2.u(c_2.m(messageInput))

    /**
     * The view is disabled only while navigateIfCurrent runs toward the message-to step.
     */
    override fun onContentViewCreated(view: View) {
        view.isEnabled = false
        navigateIfCurrent(
            R.id.composePriorityTextFragment,
            R.id.action_composePriorityTextFragment_to_composeMessageToFragment
        )
        view.isEnabled = true
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // ValidityWatcher hands edits of this field to ComposePriorityTextHandler index 0.
        messageInput = view.findViewById<TextInputEditText>(R.id.tet_compose_ptext).also {
            it.addTextChangedListener(ValidityWatcher(ComposePriorityTextHandler(this, 0)))
        }
        // actionButton and progressIndicator are inherited fields assigned here; the click indices
        // are 0 send, 1 switch to blast and 2 toolbar navigation.
        actionButton = view.findViewById<MaterialButton>(R.id.mb_send_ptext).apply {
            setOnClickListener(
                ComposePriorityTextClickListener(
                    this@ComposePriorityTextFragment,
                    0
                )
            )
        }
        progressIndicator = view.findViewById(R.id.lpi_compose_ptext)
        view.findViewById<MaterialButton>(R.id.mb_change_pblast).setOnClickListener(
            ComposePriorityTextClickListener(this, 1)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.ll_compose_content),
            InsetsListener(15)
        )

        val hostActivity = activity as AppCompatActivity?
        if (hostActivity != null) {
            // Grab the viewmodel linked to the primary window's VM store
            val provider = ViewModelProvider(
                hostActivity.viewModelStore,
                hostActivity.defaultViewModelProviderFactory,
                hostActivity.defaultViewModelCreationExtras
            )
            viewModel3 = provider.get(ComposePriorityTextViewModel::class)

            view.findViewById<MaterialToolbar>(R.id.tb_compose_ptext).setNavigationOnClickListener(
                ComposePriorityTextClickListener(this, 2)
            )
        }
    }
}
