// Stand-in for the Zendesk SDK's MediaFileResolver: the helper the messaging screen's uploads are tied to, bound to the app's context.
package zendesk.core;

import android.content.Context;

public final class MediaFileResolver {
	public final Context context;

	public MediaFileResolver(Context context) {
		this.context = context;
	}
}
