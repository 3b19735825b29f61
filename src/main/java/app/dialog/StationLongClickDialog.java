package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.norriro.R;
import com.norriro.util.CTextView;

/**
 * Informational dialog showing an image and a fixed message about long-pressing a station.
 */
public class StationLongClickDialog extends DialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder;
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with a null parent because the AlertDialog provides the container.
		View layout = inflater.inflate(R.layout.dialog_feature_station_longclick, null);
		((ImageView)layout.findViewById(R.id.iv)).setImageResource(R.drawable.sc_trainview);
		((CTextView)layout.findViewById(R.id.tMsg)).setText("역을 길게 누르면 더 자세한 도착정보와 시간표를 볼 수 있습니다.");

		builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("역 길게누르기");
		builder.setView(layout);
		// The button stores that the tip was seen and answers the target fragment's request; the
		// AlertDialog dismisses itself after the click.
		builder.setPositiveButton("확인", new ActionClickListener(this, 1));
		return builder.create();
	}
}
