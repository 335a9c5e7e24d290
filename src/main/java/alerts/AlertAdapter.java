/*
 * Keeps an in-memory list of AlertInfo rows for a RecyclerView and passes each deleted alert to
 * AlertMapper.removeAlert together with DatabaseHolder's current user. Callers fill it with clear
 * and then addAlerts, once per alert kind. Every change to the list is followed by a RecyclerView
 * notification, so the shown rows match the list.
 */
package alerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;

import java.util.ArrayList;
import java.util.List;

import app.data.AlertInfo;
import app.data2.AlertMapper;
import app.database.DatabaseHolder;
import app.prefs.AlertDirection;
import app.prefs.AlertType;
import app.prefs.ExchangeType;

/**
 * Lists the user's alerts. A long press on a row removes that alert from the database and the list.
 */
public final class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {
    /**
     * Order of the rows on screen; addAlerts only appends, so an alert passed twice is listed
     * twice.
     */
    private final List<AlertInfo> items = new ArrayList<>();

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the alerts of one kind; with an exchange given, only that exchange's alerts are kept.
     */
    public void addAlerts(List<AlertInfo> alerts, ExchangeType exchangeType) {
        // With exchangeType null every alert is kept; otherwise only alerts of that type pass,
        // e.g. only BITSTAMP_BTC_DOLLAR alerts when that type is given.
        for (AlertInfo alert : alerts) {
            if (exchangeType == null || alert.getExchangeType() == exchangeType) {
                items.add(alert);
            }
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        AlertMapper mapper = new AlertMapper();
        // Each listed alert goes to removeAlert first; the list itself is emptied afterwards by
        // clear, which also refreshes the view.
        for (AlertInfo alert : items) {
            mapper.removeAlert(DatabaseHolder.INSTANCE.getCurrentUser(), alert);
        }
        clear();
    }

    private void removeAt(int position) {
        // Taken out of the list before notifying, so the adapter count already matches when
        // RecyclerView animates the removed row.
        AlertInfo alert = items.remove(position);
        new AlertMapper().removeAlert(DatabaseHolder.INSTANCE.getCurrentUser(), alert);
        notifyItemRemoved(position);
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false);
        return new AlertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        AlertInfo alert = items.get(position);
        Context context = holder.itemView.getContext();
        int typeRes;
        // Any type other than the two variation kinds is shown as a value alert.
        if (alert.getAlertType() == AlertType.VARIATION) {
            typeRes = R.string.alert_type_variation;
        } else if (alert.getAlertType() == AlertType.VARIATION_24H) {
            typeRes = R.string.alert_type_variation_24h;
        } else {
            typeRes = R.string.alert_type_value;
        }
        // Any direction other than ABOVE reads as below.
        int directionRes = alert.getAlertDirection() == AlertDirection.ABOVE ? R.string.alert_above : R.string.alert_below;
        holder.exchangeView.setText(alert.getExchangeType().getDisplayName());
        holder.descriptionView.setText(context.getString(R.string.alert_row_description,
                context.getString(typeRes), context.getString(directionRes), alert.getValue(),
                alert.getAlertDiscardType().getLabel()));
        holder.itemView.setOnLongClickListener(v -> {
            // The position is read at press time rather than captured at bind, because earlier
            // removals shift rows; NO_POSITION means the row is no longer in the adapter's data.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                removeAt(current);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class AlertViewHolder extends RecyclerView.ViewHolder {
        final TextView exchangeView;
        final TextView descriptionView;

        AlertViewHolder(View view) {
            super(view);
            exchangeView = view.findViewById(R.id.txtAlertExchange);
            descriptionView = view.findViewById(R.id.txtAlertDescription);
        }
    }
}
