/*
 * Inflates the activity layout through a binding object and connects its bottom navigation to the
 * nav host's NavController, treating three menu destinations as top level in the action bar.
 */
package mobi.miveza.dalnotro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import databinding.SliderAdapter;

public class MainActivity extends AppCompatActivity {

    private SliderAdapter binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findNavController below, which looks up the nav host in
        // this layout.
        binding = SliderAdapter.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView navView = (BottomNavigationView) findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The three listed destinations show no Up arrow in the action bar.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Tapping a bottom item navigates to its destination, and the highlighted item follows the
        // controller's current destination.
        NavigationUI.setupWithNavController(binding.navView, navController);
    }

}
