/*
 * Saves the name typed into an EditFavoriteNodeDialog, reading that dialog's text field, id and
 * repository directly. It inserts a new favorite row or renames an existing one, marks favorites
 * as updated, then notifies the host activity and, for request code 100, the target fragment.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.BusRepository;
import app.util.StringUtils;

public final class FavoriteNameClickListener implements DialogInterface.OnClickListener {
    public final boolean isNew;
    public final EditFavoriteNodeDialog owner;

    public FavoriteNameClickListener(EditFavoriteNodeDialog owner, boolean isNew) {
        this.owner = owner;
        this.isNew = isNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditFavoriteNodeDialog dialog = this.owner;
        String name = dialog.nameEditText.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is refused with a toast and nothing is
        // written or notified.
        if(name.equals("")) {
            Toast.makeText(dialog.getActivity().getApplicationContext().getApplicationContext(), "빈문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if(this.isNew) {
            BusRepository fDBHelper = dialog.favoriteStore;
            String id = dialog.nodeId;
            {
                fDBHelper.getClass();
                ContentValues values = new ContentValues();
                values.put("node_id", id);
                values.put("node_name", name);
                fDBHelper.resolver.insert(BusRepository.nodeUri, values);
                fDBHelper.markFavUpdated();
                fDBHelper.hasNode(id);
            }
        }
        else {
            BusRepository fDBHelper2 = dialog.favoriteStore;
            String id2 = dialog.nodeId;
            {
                fDBHelper2.getClass();
                ContentValues values2 = new ContentValues();
                values2.put("node_name", name);
                // The rename touches both the node table and the route-node table, so every row
                // with this node_id shows the new name in either list.
                String condition = StringUtils.concat("node_id = '", id2, "'");
                fDBHelper2.resolver.update(BusRepository.nodeUri, values2, condition, null);
                fDBHelper2.resolver.update(BusRepository.routeNodeUri, values2, condition, null);
                fDBHelper2.markFavUpdated();
                fDBHelper2.hasNode(id2);
            }
        }

        dialog.listener.onFavoriteChanged();
        // The fragment callback passes result -1 and the activity's intent, and fires only when
        // the dialog was shown with target request code 100.
        if(dialog.getTargetRequestCode() == 100) {
            dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), -1, dialog.getActivity().getIntent());
        }
    }
}
