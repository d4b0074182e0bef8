// Stand-in for the Zendesk classic messaging screen: a plain activity with the composer, whose picked and photographed files become the composer's attachments.
package zendesk.classic.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zendesk.classic.messaging.ui.MessagingView;

public class MessagingActivity extends AppCompatActivity {
	/** Document types the document picker offers: any. */
	public static final String[] B = {"*/*"};

	/** The screen's view, its pickers, where a photo is saved, the photo helper and the host. */
	public MessagingView z;
	public Pickers A;
	public Uri q;
	public PhotoFiles x;
	public Host y;
	/** Files picked or photographed, waiting to be sent. */
	public final List<Uri> attachments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		y = new Host(this);
		x = new PhotoFiles(this);
		A = new Pickers();
		if (savedInstanceState != null)
			q = savedInstanceState.getParcelable("zendesk.photo");
		z = new MessagingView(this);
		z.inputBox.setAttachmentsIndicatorClickListener(view -> A.documentPicker.launch(B));
		setContentView(z);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("zendesk.photo", q);
	}

	private void attach(List<Uri> uris) {
		attachments.addAll(uris);
		z.inputBox.setAttachmentsCount(attachments.size());
	}

	/** The launchers for documents, gallery media and the camera; each result is attached. */
	public final class Pickers {
		public final ActivityResultLauncher<String[]> documentPicker =
			registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(), MessagingActivity.this::attach);
		public final ActivityResultLauncher<Object> galleryPicker =
			registerForActivityResult(new GalleryContract(), MessagingActivity.this::attach);
		private final ActivityResultLauncher<Uri> camera = registerForActivityResult(new ActivityResultContracts.TakePicture(), taken -> {
			if (Boolean.TRUE.equals(taken) && q != null) {
				List<Uri> photo = new ArrayList<>();
				photo.add(q);
				attach(photo);
			}
		});

		public void launchCamera(Uri output) {
			camera.launch(output);
		}
	}

	/** Picks images and videos from the gallery, several at once. */
	static final class GalleryContract extends ActivityResultContract<Object, List<Uri>> {
		@Override
		public Intent createIntent(Context context, Object request) {
			return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
				.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		}

		@Override
		public List<Uri> parseResult(int resultCode, Intent intent) {
			List<Uri> uris = new ArrayList<>();
			if (resultCode != Activity.RESULT_OK || intent == null)
				return uris;
			if (intent.getClipData() != null)
				for (int i = 0; i < intent.getClipData().getItemCount(); i++)
					uris.add(intent.getClipData().getItemAt(i).getUri());
			else if (intent.getData() != null)
				uris.add(intent.getData());
			return uris;
		}
	}

	/** Makes the file a photo is taken into, shared through the app's file provider. */
	public static final class PhotoFiles {
		private final Context context;

		PhotoFiles(Context context) {
			this.context = context;
		}

		public Uri createUriToSaveTakenPicture() {
			try {
				File file = File.createTempFile("zendesk_photo", ".jpg", context.getCacheDir());
				return FileProvider.getUriForFile(context, "com.zalsator.meltavan.fileprovider", file);
			} catch (IOException e) {
				return null;
			}
		}
	}

	/** The activity that permission requests are made from. */
	public static final class Host {
		public final Activity activity;

		Host(Activity activity) {
			this.activity = activity;
		}
	}
}
