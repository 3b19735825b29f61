/*
 * Shows a cancelable alert listing favorite stops that were removed, built from the string list
 * passed in under the deletedNodes argument, with fixed explanatory lines above it in an inflated
 * scroll view and a single dismiss button.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norriro.MainApplication;
import com.norriro.R;
import com.norriro.util.CTextView;

import java.util.ArrayList;

public class DeletedNodesDialog extends DialogFragment {
    public ScrollView scrollView;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must supply this list in the arguments; without it the size() call below
        // throws.
        ArrayList<String> deletedNodes = getArguments().getStringArrayList("deletedNodes");

        StringBuilder names = new StringBuilder();
        names.append("\u25b6\ufe0e삭제/변경된 정류장\n");
        // Each name becomes its own bulleted line, so a list of A and B yields the heading, then "
        // - A" and " - B", each ending in a newline; an empty list leaves only the heading.
        for(int i = 0; i < deletedNodes.size(); i++) {
            names.append(" - ").append(deletedNodes.get(i)).append("\n");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        scrollView = (ScrollView)inflater.inflate(R.layout.dialog_deleted_node, null);

        CTextView tv1 = scrollView.findViewById(R.id.tv1);
        CTextView tv2 = scrollView.findViewById(R.id.tv2);
        TextView tv3 = scrollView.findViewById(R.id.tv3);

        String text1 = "▶ 정류장 ID변경 또는 기타 다른 이유로 아래 정류장이 즐겨찾기에서 삭제됐습니다.";
        String text2 = "▶ ID가 변경된 정류장은 다시 검색하여 추가할 수 있습니다.";
        String text3 = names.toString();

        int fs = MainApplication.defaultFlags;

        tv1.setText(text1);
        tv2.setText(text2);
        tv3.setText(text3);

        builder.setView(scrollView);

        builder.setTitle("즐겨찾기 삭제 안내");
        builder.setCancelable(true);
        builder.setNegativeButton("확인", null);

        return builder.create();
    }
}
