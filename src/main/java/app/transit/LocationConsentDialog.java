/*
 * Shows the location-use policy as an alert dialog whose two buttons are handled by
 * LocationAgreeListener. The fromSetting argument picks between a settings form (use or deny,
 * options 0 and 1) and a first-use form (confirm and continue or cancel and close, options 2 and
 * 3). In the settings form, cancelling or dismissing the dialog also finishes the host activity.
 */
package app.transit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norriro.R;

public class LocationConsentDialog extends DialogFragment {

    public boolean fromSetting;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The policy text is set in code into the tv view inside this scrollable layout.
        final ScrollView scrollView = (ScrollView) LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_agree_location_info, null);

        // With no arguments, or with no fromSetting key, the dialog takes the settings form.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.fromSetting = bundle.getBoolean("fromSetting", true);
        }
        else {
            this.fromSetting = true;
        }

        ((TextView)scrollView.findViewById(R.id.tv)).setText(
                "대전버스 앱은 [주변 정류장 정보]를 제공하기 위해 기기의 위치정보를 확인합니다.\n\n" +
                "위치정보는 외부로 전송되지 않습니다. 사용자는 아래의 내용을 확인하고 앱의 기능을 이용할 수 있습니다.\n\n" +
                     "1. 서비스의 내용\n" +
                        " -사용자 위치에 근접한 주변 정류장 정보 제공\n" +
                     "2. 위치정보 수집방법\n" +
                        " -휴대폰 단말기를 이용한 기지국 기반(Cell ID방식)의 실시간 위치정보 수집\n" +
                        " -GPS칩이 내장된 전용 단말기를 통해 수집되는 GPS 정보를 통한 위치정보 수집\n" +
                        " -Wi-Fi칩이 내장된 전용 단말기를 통해 수집되는 Wi-Fi 정보를 통한 위치정보 수집\n" +
                     "3. 위치정보의 보유 및 이용 기간\n" +
                        " -주변 정류장 정보 제공 후 파기\n" +
                     "4. 개인위치정보주체의 권리\n" +
                        " -개인위치정보주체는 [설정]-[위치정보 이용동의] 항목에서 개인위치정보의 이용동의를 철회할 수 있습니다.\n" +
                     "5. 서비스 제공자\n" +
                        " -대전버스 (Example Studio)\n" +
                        " -developer@mail.example\n"
        );

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("위치정보 이용방침");
        alertDialogBuilder.setView((View)scrollView);
        // The option passed to each listener decides what happens on that button, so the labels
        // and option numbers must stay paired as shown.
        if(fromSetting){
            alertDialogBuilder.setPositiveButton("사용", new LocationAgreeListener(this, 0));
            alertDialogBuilder.setNegativeButton("불허", new LocationAgreeListener(this, 1));
        }
        else{
            alertDialogBuilder.setPositiveButton("확인(계속)", new LocationAgreeListener(this, 2));
            alertDialogBuilder.setNegativeButton("취소(닫기)", new LocationAgreeListener(this, 3));
        }


        return alertDialogBuilder.create();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface){
        if(fromSetting){
            getActivity().finish();
        }
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(fromSetting) {
            getActivity().finish();
        }
        return;
    }
}
