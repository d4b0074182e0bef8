package app.troubleshoot;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.me.edispatchesapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.async.Call2;
import app.settings.ChoiceValue;
import zendesk.support.CreateRequest;
import zendesk.support.RequestProvider;
import zendesk.support.UploadProvider;

/**
 * State of the support ticket form: one error per field, the phone number of the signed-in
 * profile, and the providers a ticket and its log attachment are sent through.
 */
public class SupportViewModel extends AndroidViewModel {
    public final MutableLiveData<ChoiceValue> nameError = new MutableLiveData<>();
    public final MutableLiveData<ChoiceValue> emailError = new MutableLiveData<>();
    public final MutableLiveData<ChoiceValue> subjectError = new MutableLiveData<>();
    public final MutableLiveData<ChoiceValue> descriptionError = new MutableLiveData<>();
    public final RequestProvider requestProvider = new RequestProvider();
    public final UploadProvider uploadProvider = new UploadProvider();
    /** Filled once the profile has loaded; until then tickets go out without a phone number. */
    public String phone;

    public SupportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Every field is checked, so all errors show at once; a field that passes gets its error
     * cleared. True only when all four pass.
     */
    public final boolean validateFields(Context context, String name, String email, String subject, String description) {
        boolean valid = setError(nameError, com.bumptech.glide.c_2.u(name) ? context.getString(R.string.error_required) : null);
        String emailMessage = com.bumptech.glide.c_2.u(email) ? context.getString(R.string.error_email_required)
                : !com.bumptech.glide.c_2.y(email) ? context.getString(R.string.error_email_invalid) : null;
        valid &= setError(emailError, emailMessage);
        valid &= setError(subjectError, com.bumptech.glide.c_2.u(subject) ? context.getString(R.string.error_required) : null);
        valid &= setError(descriptionError, com.bumptech.glide.c_2.u(description) ? context.getString(R.string.error_required) : null);
        return valid;
    }

    private static boolean setError(MutableLiveData<ChoiceValue> error, String message) {
        error.setValue(message == null ? new ChoiceValue(false) : new ChoiceValue(message));
        return message == null;
    }

    /**
     * The ticket as the support desk gets it: the description followed by the category, the phone
     * number when known, and the app and device versions; the ticket type becomes a tag.
     */
    public static CreateRequest createRequest(Context context, String subject, String ticketType, String categoryLabel, String description, String phone) {
        CreateRequest request = new CreateRequest();
        request.setSubject(subject);
        request.setDescription(ticketBody(categoryLabel, description, phone));
        List<String> tags = new ArrayList<>();
        tags.add("android");
        if (!com.bumptech.glide.c_2.u(ticketType)) tags.add(ticketType);
        request.setTags(tags);
        return request;
    }

    /**
     * Sends the ticket by email instead: opens the user's mail app with the ticket filled in and
     * the log file attached when there is one. False when no mail app can take it.
     */
    public static Call2<Boolean> sendEmailTicket(Context context, String categoryLabel, String subject, String description, File logFile, String phone) {
        Intent intent = new Intent(logFile == null ? Intent.ACTION_SENDTO : Intent.ACTION_SEND);
        if (logFile == null) {
            intent.setData(Uri.parse("mailto:"));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", logFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, ticketBody(categoryLabel, description, phone));
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) return Call2.just(Boolean.FALSE);
            context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return Call2.just(Boolean.TRUE);
        } catch (ActivityNotFoundException e) {
            return Call2.just(Boolean.FALSE);
        }
    }

    private static String ticketBody(String categoryLabel, String description, String phone) {
        String body = com.bumptech.glide.c_2.b(description, "Category: " + categoryLabel, "\n\n");
        if (!com.bumptech.glide.c_2.u(phone)) body = body + "\nPhone: " + phone;
        return body + "\nApp: 4.9.2 (4090200)\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
