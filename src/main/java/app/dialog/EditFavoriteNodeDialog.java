/*
 * Lets the user add a stop to favorites or rename one already saved, choosing the mode by whether
 * the repository already holds the id argument. The dialog only prepares state: it fills
 * nameEditText, nodeId and favoriteStore, and the save button's FavoriteNameClickListener reads
 * those fields to write the change and then calls the listener set in onAttach.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.norriro.R;

import app.data.BusRepository;

public class EditFavoriteNodeDialog extends DialogFragment{
    public EditText nameEditText;
    public FavoriteChangeListener listener;
    public String nodeId;
    public BusRepository favoriteStore;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edit_favorite_node, null);
        nameEditText = dialogView.findViewById(R.id.etNodeName);

        nodeId = getArguments().getString("id");

        favoriteStore = new BusRepository(getActivity());

        String nodeName = getArguments().getString("name");

        // An id the repository lacks means saving adds a row, while a known id means saving
        // renames it; the same flag picks the title and is handed to the save handler.
        boolean isNew = !favoriteStore.hasNode(nodeId);

        if(isNew) {
            builder.setTitle("즐겨찾기 추가");
        } else  {
            builder.setTitle("정류장 이름변경");
        }

        nameEditText.setText(nodeName);

        builder.setPositiveButton("저장", new FavoriteNameClickListener(this, isNew));

        builder.setNegativeButton("취소", null);

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Whatever getActivity() returns must implement FavoriteChangeListener, or this cast
        // throws ClassCastException.
        listener = (FavoriteChangeListener)getActivity();
    }
}
