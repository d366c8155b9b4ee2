package pda.ui.material;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belvoto.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import pda.ui.production.TabProdLotAffected;
import pda.util.common.MantaData;

/**
 * Blocks an NG material lot: tab 1 (TabMatLot) scans the lot and blocks it, tab 2 (TabProdLotAffected) lists the
 * product lots made from it. Both tabs take SharedViewModel from this activity, which carries the lookup across.
 */
public class BlockMatLot extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_mat_ng);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // A new screen starts with saving allowed.
        MantaData.saveCheck = false;

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new TabMatLot() : new TabProdLotAffected();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Keeps both tabs alive: TabMatLot.onDestroy empties the lookup list that tab 2 shows.
        viewPager.setOffscreenPageLimit(1);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(position == 0 ? "Material Lot" : "Affected Product Lots")).attach();
    }
}
