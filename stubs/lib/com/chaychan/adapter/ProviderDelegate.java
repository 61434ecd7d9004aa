// Stand-in for the chaychan MultipleItemRvAdapter add-on to BaseRecyclerViewAdapterHelper: a small working replacement written from the app's calls.
package com.chaychan.adapter;

import android.util.SparseArray;

/**
 * The providers registered with a {@link MultipleItemRvAdapter}, by view type.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mProviders.put(provider.viewType(), provider);
    }

    public BaseItemProvider getProvider(int viewType) {
        return mProviders.get(viewType);
    }

}
