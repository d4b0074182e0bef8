/*
 * The ticket's category, subject and description are held from construction. When the log file
 * arrives in apply, they are passed with it to SupportViewModel.sendEmailTicket, whose result
 * becomes the next step.
 */
package mapping;

import android.content.Context;

import java.io.File;

import app.troubleshoot.SupportViewModel;
import functions.ActionCallback;

/**
 * Kind 1 (the only one made): turns the collected log file into the support ticket mail that
 * carries it.
 */
public final class FileMapper implements ActionCallback {
    public final SupportViewModel viewModel;
    public final Context context;
    public final String categoryLabel;
    public final String subject;
    public final String description;
    public final int kind;

    public FileMapper(SupportViewModel viewModel, Context context, String categoryLabel, String subject, String description, int kind) {
        this.viewModel = viewModel;
        this.context = context;
        this.categoryLabel = categoryLabel;
        this.subject = subject;
        this.description = description;
        this.kind = kind;
    }

    @Override
    public Object apply(Object logFile) {
        // The kind is not checked here. The value must be a File, or the cast throws
        // ClassCastException.
        return SupportViewModel.sendEmailTicket(context, categoryLabel, subject, description, (File) logFile, null);
    }
}
