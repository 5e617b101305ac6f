/*
 * Data source adapter over an image pipeline producer that keeps reference counts balanced. Each
 * incoming result is cloned before the superclass keeps it, and each getResult hands out another
 * clone. Any result the superclass gives up is closed through closeResult and releaseResult.
 */
package pipeline;

import com.facebook.imagepipeline.producers.o0_2;
import com.facebook.imagepipeline.producers.ooou30070_2;
import com.facebook.imagepipeline.producers.u300708O_2;

import datasource.DataSource;
import listener.RequestListener;
import references.EffectTask;
import tracing.Systrace;

public class CloseableProducerToDataSourceAdapter extends BinderProxyBase {

    public CloseableProducerToDataSourceAdapter(
            o0_2 producer,
            u300708O_2 consumer,
            RequestListener requestListener) {
        super(producer, consumer, requestListener);
    }

    public static DataSource create(
            o0_2 producer,
            u300708O_2 consumer,
            RequestListener requestListener) {
        // Both checks use the same condition, so a section that was begun is ended right after
        // construction.
        if (Systrace.isTracing()) {
            Systrace.beginSection("CloseableProducerToDataSourceAdapter#create");
        }
        CloseableProducerToDataSourceAdapter closeableProducerToDataSourceAdapter =
                new CloseableProducerToDataSourceAdapter(
                    producer,
                    consumer,
                    requestListener);
        if (Systrace.isTracing()) {
            Systrace.endSection();
        }
        return closeableProducerToDataSourceAdapter;
    }

    public void releaseResult(EffectTask result) {
        EffectTask.closeSafely(result);
    }

    public void delegateNewResult(EffectTask newResult, int status, ooou30070_2 producerContext) {
        // cloneOrNull gives the superclass its own reference, so the producer's reference stays
        // the producer's to close; a null result is passed on as null.
        super.onNewResultImpl(EffectTask.cloneOrNull(newResult), status, producerContext);
    }

    @Override
    public void onNewResultImpl(Object newResult, int status, ooou30070_2 producerContext) {
        // The untyped callback is narrowed to an EffectTask and sent through delegateNewResult, so
        // a subclass can override the typed method.
        delegateNewResult((EffectTask) newResult, status, producerContext);
    }

    @Override
    public EffectTask getResult() {
        // Each caller receives its own clone and must close it, while the stored reference stays
        // with the data source.
        return EffectTask.cloneOrNull((EffectTask) super.getResult());
    }

    @Override
    public void closeResult(Object result) {
        // Closing is routed through releaseResult, so a subclass can change how discarded results
        // are released by overriding that one method.
        releaseResult((EffectTask) result);
    }
}
