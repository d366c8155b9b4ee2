/*
 * Screens that share this ViewModel pass a BlockMatLotNG list through LiveData. Call setResultData
 * on the main thread, because setValue requires it, and observers then receive the list.
 */
package pda.util.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import pda.util.model.BlockMatLotNG;

public class SharedViewModel extends ViewModel  {
    private final MutableLiveData<List<BlockMatLotNG>>  resultData = new MutableLiveData<>();

    public LiveData<List<BlockMatLotNG>> getResultData() {
        return resultData;
    }

    public void setResultData(List<BlockMatLotNG> data) {
        resultData.setValue(data);
    }

}
