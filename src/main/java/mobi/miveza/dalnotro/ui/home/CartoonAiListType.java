/*
 * Subclasses Gson's TypeToken to capture the ArrayList<CartoonAI> type, so Gson can turn a JSON
 * array into that list at runtime.
 */
package mobi.miveza.dalnotro.ui.home;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import mobi.miveza.dalnotro.model.CartoonAI;

class CartoonAiListType extends TypeToken<ArrayList<CartoonAI>> {

    final Home2Activity activity;

    CartoonAiListType(Home2Activity activity) {
        this.activity = activity;
    }

}
