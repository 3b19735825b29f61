// Stand-in for an AndroidX core internal: builder of the content a view is offered (clip, source,
// link and extras); build() gives the content object.
package l0;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
