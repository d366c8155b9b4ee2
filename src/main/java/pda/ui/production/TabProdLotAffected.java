/*
 * Shows the BlockMatLotNG lots published through the activity's SharedViewModel as a four-column
 * table. The header is drawn once when the view is created, so an empty table still shows its
 * columns. Every LiveData emission then rebuilds the header and one row per lot.
 */
package pda.ui.production;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belvoto.R;

import java.util.List;

import pda.util.common.SharedViewModel;
import pda.util.model.BlockMatLotNG;

public class TabProdLotAffected extends Fragment {
    private SharedViewModel sharedViewModel;

    private TableLayout tableLayout;

    private TextView txtData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_prod_lot_affected, container, false);
        tableLayout = view.findViewById(R.id.tableData);
        header();
        // Get the ViewModel
        SharedViewModel viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);

        // Observe the LiveData object
        viewModel.getResultData().observe(getViewLifecycleOwner(), this::updateTable);

        return view;
    }
    private void header() {
        tableLayout.removeAllViews();
        // Create a new row and add it to the table
        TableRow headerRow = new TableRow(getContext());
        String[] headerData = {"Mã hàng","Tên hàng","Product Lot", "Product Date"};
        for (String header : headerData) {
            TextView textView = createTextView(header);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setPadding(8, 8, 8, 8);
            headerRow.addView(textView);
        }
        tableLayout.addView(headerRow);
    }
    private void updateTable(List<BlockMatLotNG> resultData) {
        // Clearing every view, header included, makes each emission replace the old rows instead
        // of appending to them.
        tableLayout.removeAllViews();

        // Create a new row and add it to the table
        TableRow headerRow = new TableRow(getContext());
        String[] headerData = {"Mã hàng","Tên hàng","Product Lot", "Product Date"};
        for (String header : headerData) {
            TextView textView = createTextView(header);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setPadding(8, 8, 8, 8);
            headerRow.addView(textView);
        }
        tableLayout.addView(headerRow);

        // Create new rows and add them to the table
        for (BlockMatLotNG data : resultData) {
            TableRow tableRow = new TableRow(getContext());
            // Cells follow the header order: code, name, lot, date; a null field shows as an empty
            // cell.
            String[] rowData = {data.GoodNo, data.GoodNm,data.ProdLot, data.ProdDate};
            for (String cellData : rowData) {
                TextView textView = createTextView(cellData);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(8, 8, 8, 8);
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }
    }
    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(8, 0, 8, 0);
        textView.setGravity(Gravity.CENTER);
        // The border drawable on each cell draws the grid lines; callers then override the padding
        // with 8 on all sides.
        textView.setBackgroundResource(R.drawable.border);
        return textView;
    }
}
