/*
 * Downloads the image of one lost-property entry on a background thread, then shows the entry's
 * details with that image in a dialog. Mode 0 reads from LostBusActivity and LostBusItem, and any
 * other mode reads from LostTrain and TrainLostItem, so owner must match the mode. onPreExecute
 * turns the owner's progress indicator on and onPostExecute turns it off. doInBackground stores
 * the first argument in index, and onPostExecute reads that index to fill the dialog.
 */
package app.transit;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norriro.LostBusActivity;
import com.norriro.LostTrain;
import com.norriro.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public final class LostItemDetailTask extends AsyncTask<Integer, Void, Object>{

    public final int mode;
    /**
     * Stays -1 until doInBackground runs. onPostExecute looks up owner.items with it, so the
     * owner's list must not shift while the task runs.
     */
    public int index = -1;
    public final BaseActivity owner;

    public LostItemDetailTask(BaseActivity owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Integer... index){


        Bitmap bitmap = null;

        // Mode picks both the owner type and the item type, and the casts throw if owner or the
        // entries are of the other kind.
        switch(this.mode){
            case 0:


                final String u1;

                final LostBusActivity a = (LostBusActivity) this.owner;

                u1 = a.baseUrl;
                this.index = index[0];

                try{
                    // The URL is the owner's baseUrl with the entry's imageUrl appended directly,
                    // with no separator added. On a malformed URL or an IO failure the stack trace
                    // is printed and null is returned.
                    bitmap = a.downloadBitmap(u1 + ((LostBusItem) a.items.get(this.index)).imageUrl);
                }catch(MalformedURLException e){
                    e.printStackTrace();
                }catch(IOException e){
                    e.printStackTrace();
                }

                return bitmap;


            default:
                final String u2;
                final LostTrain l = (LostTrain) this.owner;

                u2 = l.baseUrl;
                this.index = index[0];

                try{
                    final ArrayList items = l.items;
                    // Logs the full image URL at warning level before the download.
                    Log.w("myLog", u2 + ((TrainLostItem) items.get(this.index)).imageUrl);
                    bitmap = l.downloadBitmap(
                            (u2 + ((TrainLostItem) items.get(this.index)).imageUrl));
                }catch(MalformedURLException e){
                    e.printStackTrace();
                }catch(IOException e){
                    e.printStackTrace();
                }

                return bitmap;
        }//switch

    }//doInBackground

    @Override
    public final void onPostExecute(Object result){

        String str1, str2, str3, str4, str5;
        final Bitmap bitmap;

        switch(this.mode){
            case 0:

                // onPostExecute runs on the UI thread, so the views and the dialog are built
                // there.
                bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);

                final LostBusActivity a = (LostBusActivity) this.owner;

                // The indicator is turned off before the visibility check, so it stops even when
                // no dialog appears.
                a.setProgressBarIndeterminateVisibility(false);

                final View layout;
                layout = a.inflater.inflate(R.layout.dialog_lost, null);

                final ArrayList items = a.items;
                // The bus details are four lines, each ending in a newline: category after
                // str_category, date after str_get_date, storagePlace after str_get_co, and
                // foundPlace after str_phone.
                str1 = a.getString(R.string.str_category) +" ";
                str2 = ((LostBusItem) items.get(this.index)).category;
                str3 = a.getString(R.string.str_get_date) +" ";
                str4 = ((LostBusItem) items.get(this.index)).date;
                str5 = a.getString(R.string.str_get_co) + " ";
                final String s8;
                s8 = ((LostBusItem) items.get(this.index)).storagePlace;
                final String s9;
                s9 = a.getString(R.string.str_phone) +" ";
                final String s10;
                s10 = ((LostBusItem) items.get(this.index)).foundPlace;

                ((TextView) layout.findViewById(R.id.tv_title)).
                        setText(((LostBusItem) items.get(this.index)).title);

                ((TextView) layout.findViewById(R.id.tv_contents))
                        .setText(str1+str2+"\n"+str3+str4 + "\n"
                                + str5 + s8 + "\n" + s9 + s10 + "\n");

                // The dialog appears only when the activity is visible. Without an image, the
                // details show with an empty image view.
                if(a.isVisible){
                    final ImageView imageView;
                    imageView = (ImageView) layout.findViewById(R.id.iv);
                    imageView.setImageBitmap(bitmap);

                    new AlertDialog.Builder(a)
                            .setTitle(a.getResources().getString(R.string.life_detail))
                            .setView(layout)
                            .create().show();
                }// if

                return;


            default:
                bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);

                final LostTrain l = (LostTrain) this.owner;

                l.setProgressBarIndeterminateVisibility(false);

                final View detailView = l.inflater.inflate(R.layout.dialog_lost, null);

                final ArrayList trainItems = l.items;
                // Train details use fixed Korean labels in place of string resources, and they end
                // with a fixed contact line.
                str1 = ((TrainLostItem) trainItems.get(this.index)).category;
                str2 = ((TrainLostItem) trainItems.get(this.index)).date;
                str3 = ((TrainLostItem) trainItems.get(this.index)).foundPlace;

                str4 = ((TrainLostItem) trainItems.get(this.index)).storagePlace;


                ((TextView) detailView.findViewById(R.id.tv_title))
                        .setText(((TrainLostItem) trainItems.get(this.index)).title);

                ((TextView) detailView.findViewById(R.id.tv_contents))
                        .setText("물품종류 : " + str1 + "\n"
                                + "습득일자 : " + str2 + "\n"
                                + "습득장소 : " + str3 + "\n"
                                + "보관장소 : " + str4 + "\n"
                                + "연락번호 : 042-539-3939" + "\n");

                // Same rule as mode 0: no dialog unless the owner is visible.
                if(l.isVisible){
                    final ImageView imageView;

                    imageView = (ImageView) detailView.findViewById(R.id.iv);
                    imageView.setImageBitmap(bitmap);

                    new AlertDialog.Builder(l)
                            .setTitle(l.getResources().getString(R.string.life_detail))
                            .setView(detailView)
                            .create().show();
                }// if

                return;

        }//switch
    }//onPostExecute

    @Override
    public final void onPreExecute(){

        // Turns the owner's indeterminate progress indicator on for the download, with the owner
        // cast chosen by mode as in the other methods.
        switch(this.mode){
            case 0:
                super.onPreExecute();
                final LostBusActivity a = (LostBusActivity) this.owner;

                a.setProgressBarIndeterminateVisibility(true);
                return;

            default:
                super.onPreExecute();
                final LostTrain l = (LostTrain) this.owner;

                l.setProgressBarIndeterminateVisibility(true);
                return;
        }//switch
    }//onPreExecute
}
