/*
 * Fragment that inflates a search box above a list and registers itself as the box's text watcher.
 * The item-click and text callbacks have empty bodies, so typing and taps change nothing here.
 */
package app.transit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norriro.R;
import com.norriro.util.ClearableEditText;

public class SearchFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemClickListener, TextWatcher {
    public ClearableEditText searchInput;
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.activity_search, container, false);


        listView = (ListView) view.findViewById(R.id.listview);
        searchInput = (ClearableEditText) view.findViewById(R.id.etSearch);
        // Registering here means each edit of the box calls the three empty text callbacks below.
        searchInput.addTextChangedListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
