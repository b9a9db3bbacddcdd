package pager;

import androidx.fragment.app.Fragment;

/**
 * A page of a {@link PageAdapter}: any fragment the pager shows.
 */
public class PageFragment extends Fragment {
}
