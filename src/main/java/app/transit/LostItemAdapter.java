/*
 * Builds list rows for lost-property entries. It reads bus entries (LostBusItem) when type is 0
 * and train entries (TrainLostItem) otherwise. Each row shows a title, a category and a date, and
 * the category and date are prefixed by string resources fetched from the owner. The owner is cast
 * to LostBusActivity or LostTrain to match type.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norriro.LostBusActivity;
import com.norriro.LostTrain;
import com.norriro.R;

import java.util.ArrayList;

public final class LostItemAdapter extends ArrayAdapter<Object>{
    public final int type;
    public final int layoutId;
    public final BaseActivity owner;

    /**
     * context feeds the ArrayAdapter, and owner is cast in getView. For type 0, owner must be a
     * LostBusActivity and the list must hold LostBusItem; otherwise owner must be a LostTrain and
     * the list must hold TrainLostItem. A mismatch throws ClassCastException.
     */
    public LostItemAdapter(BaseActivity owner, BaseActivity context, ArrayList items, int type){
        super(context, R.layout.row_lost, items);

        this.type = type;
        this.owner = owner;
        this.layoutId = R.layout.row_lost;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent){

        LinearLayout layout;
        TextView tv_title, tv_category, tv_date;

        // Both branches reuse convertView when one is given, so a recycled view must be a
        // LinearLayout. Otherwise they inflate row_lost into a new LinearLayout.
        switch(this.type){
            case 0:

                final LostBusActivity a = (LostBusActivity) this.owner;
                //빈 LinearLayout 하나 생성후 ROW를 인플레이션 시키자
                if (convertView == null) {
                    // Inflating with the new layout as root attaches the row inside it, so the
                    // view returned is this wrapper holding the inflated content.
                    layout = new LinearLayout(getContext());
                    String inflater = Context.LAYOUT_INFLATER_SERVICE;
                    LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
                    li.inflate(this.layoutId, layout);

                } else {
                    layout = (LinearLayout) convertView;
                }

                //Title, Type, Date 각각의 뷰를 위에서 생성한 ROW안에서 찾아서 데이터를 세팅해주자.
                tv_title = (TextView) layout.findViewById(R.id.tv_title);
                tv_category = (TextView) layout.findViewById(R.id.tv_type);
                tv_date = (TextView) layout.findViewById(R.id.tv_date);

                //각 뷰를 찾았으니 데이터를 세팅해주자.
                tv_title.setText(((LostBusItem) this.getItem(pos)).title);
                // Example: a category value of X shows as the str_category text, one space, then
                // X.
                tv_category.setText(a.getString(R.string.str_category) + " "
                        + ((LostBusItem)this.getItem(pos)).category);
                tv_date.setText(a.getString(R.string.str_get_date) + " "
                        + ((LostBusItem)this.getItem(pos)).date);

                break;// type 0


            default:
                final LostTrain l = (LostTrain) this.owner;
                //빈 LinearLayout 하나 생성후 ROW를 인플레이션 시키자
                if (convertView == null) {
                    layout = new LinearLayout(getContext());
                    String inflater = Context.LAYOUT_INFLATER_SERVICE;
                    LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
                    li.inflate(this.layoutId, layout);

                } else {
                    layout = (LinearLayout) convertView;
                }

                //Title, Type, Date 각각의 뷰를 위에서 생성한 ROW안에서 찾아서 데이터를 세팅해주자.
                tv_title = (TextView) layout.findViewById(R.id.tv_title);
                tv_category = (TextView) layout.findViewById(R.id.tv_type);
                tv_date = (TextView) layout.findViewById(R.id.tv_date);

                //각 뷰를 찾았으니 데이터를 세팅해주자.
                tv_title.setText(((TrainLostItem) this.getItem(pos)).title);
                tv_category.setText(
                        l.getString(R.string.str_category) + " "
                                + ((TrainLostItem)this.getItem(pos)).category);
                tv_date.setText(
                        l.getString(R.string.str_get_date) + " "
                                + ((TrainLostItem)this.getItem(pos)).date);


        }//switch

        return layout;
    }//getView
}// LostItemAdapter
