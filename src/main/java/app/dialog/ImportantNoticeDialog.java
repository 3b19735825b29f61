/*
 * Shows a cancelable explanation of time errors and service disruptions, filling an inflated
 * scroll view with four fixed title and body pairs. The confirm button is wired to
 * ActionClickListener with kind 0, which records the alert_time_error preference as true, while a
 * cancel by back press or outside touch goes to CancelAction with kind 1 instead.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norriro.R;
import com.norriro.util.CTextView;

import app.transit.CancelAction;

public class ImportantNoticeDialog extends DialogFragment {
    public ScrollView scrollView;
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout root must be a ScrollView holding all eight text views looked up below, or
        // the cast or the later setText calls throw.
        scrollView = (ScrollView) inflater.inflate(R.layout.activity_important_notice, null);

        TextView noticeTitle1 = scrollView.findViewById(R.id.tvNoticeTitle1);
        CTextView noticeContent1 = scrollView.findViewById(R.id.tvNoticeContent1);
        TextView noticeTitle2 = scrollView.findViewById(R.id.tvNoticeTitle2);
        CTextView noticeContent2 = scrollView.findViewById(R.id.tvNoticeContent2);
        TextView noticeTitle3 = scrollView.findViewById(R.id.tvNoticeTitle3);
        CTextView noticeContent3 = scrollView.findViewById(R.id.tvNoticeContent3);

        TextView noticeTitle1_1 = scrollView.findViewById(R.id.tvNoticeTitle1_1);
        CTextView noticeContent1_1 = scrollView.findViewById(R.id.tvNoticeContent1_1);

        // Each title starts with U+25B6 followed by the variation selector U+FE0E, which asks for
        // the triangle to be drawn as a text glyph rather than an emoji.
        String title1 = "\u25b6\ufe0e시간오차에 대하여";
        String title1_1 = "\u25b6\ufe0e시간오차 발생이유";
        String title2 = "\u25b6\ufe0e이용장애에 대하여";
        String title3 = "\u25b6\ufe0e상황개선을 위한 노력";

        String content1 = "본 앱의 실시간정보는 시청홈페이지에 게시된 그대로를 표시합니다. 도착시간 및 버스위치의 정확성은 앱의 기능과 관련이 없습니다.";
        String content1_1 = "날씨, 폐쇄공간(지하 등), 기계오류 등으로 버스위치 확인 불가, 급격한 교통상황 변화로 도착예상정보의 오차가 발생할 수 있습니다.";
        String content2 = "혼잡시간(출퇴근 시간)에 정보를 전송받는 데 장애(전송지연 또는 정보없음)가 발생하고 있습니다. 이는 앱 내부의 문제가 아니며 시청서버의 문제입니다.";
        String content3 = "본 앱의 개발자는 시청관계자가 아니기 때문에 문제 해결을 위한 수단과 방법이 제한되어 있습니다.";

        noticeTitle1.setText(title1);
        noticeTitle1_1.setText(title1_1);
        noticeTitle2.setText(title2);
        noticeTitle3.setText(title3);

        noticeContent1.setText(content1);
        noticeContent1_1.setText(content1_1);
        noticeContent2.setText(content2);
        noticeContent3.setText(content3);

        builder.setView(scrollView);

        builder.setTitle("시간오차 및 이용장애에 대한 설명");
        builder.setCancelable(true);
        // ActionClickListener's kind 0 branch casts its fragment back to ImportantNoticeDialog, so
        // this dialog itself must be passed here.
        builder.setPositiveButton("확인", new ActionClickListener(this, 0));
        builder.setOnCancelListener(new CancelAction(this, 1));

        return builder.create();
    }
}
