/*
 * Feeds a RecyclerView of finance rows in one of two modes fixed by the constructor used: payments
 * or refillings. The lists of the other mode stay null, and every method tests that null to decide
 * which branch runs. Each mode keeps a full list and a visible list. For payments, setPaymentItems
 * replaces the full list, and setFilter rebuilds the visible list from it using the tracker and
 * service selections in FinanceViewModel, then sorts it. For refillings, setFilter only sorts the
 * visible list. onBindViewHolder fills the same payment_item layout in both modes and hides the
 * parts that refillings lack.
 */
package com.app.rtt.finances;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.deivcefragments.Tracker;
import com.app.rtt.viewer.R;
import com.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Adapter whose mode is fixed for its lifetime, because nothing assigns a null list after
 * construction.
 */
public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.ViewHolder >{

    private final String Tag = this.getClass().getName();

    private final Context context;

    /**
     * paymentList is what the RecyclerView shows. paymentFullList is the unfiltered source that
     * setFilter reads from. Both are null in refilling mode.
     */
    private ArrayList<Payment> paymentList;
    private ArrayList<Payment> paymentFullList;

    /**
     * Refilling counterparts of the payment lists. Both are null in payment mode.
     */
    private ArrayList<Refilling> refillingList;
    private ArrayList<Refilling> refillingFullList;

    /**
     * Payment mode: both lists start as separate copies of the given items, so later clears of the
     * visible list leave the full list intact.
     */
    public PaymentsAdapter(Context context, ArrayList<Payment> paymentList) {
        this.context = context;
        this.paymentList = new ArrayList<>();
        this.paymentList.addAll(paymentList);
        paymentFullList = new ArrayList<>();
        paymentFullList.addAll(paymentList);
    }

    /**
     * Refilling mode: the payment lists stay null, so getItemCount and onBindViewHolder take the
     * refilling branch.
     */
    public PaymentsAdapter(ArrayList<Refilling> refillingList, Context context) {
        this.refillingList = new ArrayList<>();
        this.refillingList.addAll(refillingList);
        refillingFullList = new ArrayList<>();
        refillingFullList.addAll(refillingList);
        this.context = context;
    }

    /**
     * Replaces only the full list; the visible list and the screen change only after a later
     * setFilter call, which filters, sorts and notifies. Does nothing in refilling mode.
     */
    public void setPaymentItems(ArrayList<Payment> paymentList){

        if (this.paymentList != null){
            paymentFullList.clear();
            paymentFullList.addAll(paymentList);
            Logger.v(Tag, "Set list filtered size = " + paymentList.size(), false);
        }

    }

    /**
     * Unlike setPaymentItems, this replaces the visible refilling list directly and leaves
     * refillingFullList as it was. It does not notify the RecyclerView.
     */
    public void setRefillingItems(ArrayList<Refilling> refillingList){

        if (this.refillingList != null){
            this.refillingList.clear();
            this.refillingList.addAll(refillingList);
            Logger.v(Tag, "Set list filtered size = " + refillingList.size(), false);
        }


    }

    /**
     * Empties only the visible list and does not notify the RecyclerView.
     */
    public void clearPaymentAll(){

        if(this.paymentList != null)
            paymentList.clear();
    }


    /**
     * Returns null in refilling mode; an out-of-range position throws IndexOutOfBoundsException.
     */
    public Payment getPaymentItem(int position){

        if (paymentList != null)
            return paymentList.get(position);
        else
            return null;
    }

    public void clearRefillingAll(){

        if(this.refillingList != null)
            refillingList.clear();
    }

    /**
     * Returns null in payment mode; an out-of-range position throws IndexOutOfBoundsException.
     */
    public Refilling getRefillingItem(int position){

        if (refillingList != null)
            return refillingList.get(position);
        else
            return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Both modes inflate the same row layout; onBindViewHolder hides the payment-only views
        // for refillings.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.payment_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change what setFilter filters.
     */
    public ArrayList<Payment> getPaymentFullList(){
        return paymentFullList;
    }

    public ArrayList<Payment> getPaymentItems(){
        return paymentList;

    }

    public ArrayList<Refilling> getRefillingItems(){
        return refillingList;
    }

    public ArrayList<Refilling> getRefillingFullList() {
        return refillingFullList;
    }

    /**
     * Payment mode takes precedence when checking the lists, as in getItemCount.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        if (paymentList != null){
            viewHolder.typeText.setText(context.getString(R.string.type_payments) + " " + paymentList.get(i).getDescription());
            viewHolder.descText.setText(context.getString(R.string.desc_payments) + " " + paymentList.get(i).getTarif());
            viewHolder.vltText.setText(paymentList.get(i).getVlt());
            viewHolder.costText.setText(paymentList.get(i).getCost());
            // getDevice holds an id, then "<br>", then a title. The id is the part before the
            // first "<br>"; it stays empty if reading the device throws.
            String imee = "";
            try{
                imee = paymentList.get(i).getDevice().split("<br>")[0];
            }catch (Exception e){
                e.printStackTrace();
            }
            viewHolder.imeiText.setText(context.getString(R.string.imei_id) + " " + imee);
            // For a device string "123<br>Car", the id is "123" and the title becomes "Car". With
            // an empty id, each "<br>" becomes a line break instead.
            if (!imee.isEmpty()) {
                viewHolder.titleText.setText(paymentList.get(i).getDevice().replace(imee+"<br>", ""));
            }else{
                viewHolder.titleText.setText(paymentList.get(i).getDevice().replace("<br>", "\n"));
            }
            // The date cell shows date and time on two lines only when both are non-empty;
            // otherwise it shows a dash.
            if (!paymentList.get(i).getDate().isEmpty() && !paymentList.get(i).getTime().isEmpty())
                viewHolder.dateText.setText(paymentList.get(i).getDate() + "\n" + paymentList.get(i).getTime());
            else
                viewHolder.dateText.setText("-\n");
        } else if (refillingList != null){
            // Refilling rows use the deposit icon and hide the title and id views.
            viewHolder.icon.setImageResource(R.drawable.ic_deposit);
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.typeText.setText(context.getString(R.string.type_paysystem) + " " + refillingList.get(i).getPaySystem());
            viewHolder.descText.setText(refillingList.get(i).getDescription());
            viewHolder.vltText.setText(refillingList.get(i).getVlt());
            viewHolder.costText.setText(refillingList.get(i).getCost());
            viewHolder.imeiText.setVisibility(View.GONE);
            // Shows the payment date and time, while setFilter sorts refillings by their creation
            // date and time.
            if (!refillingList.get(i).getDatePay().isEmpty() && !refillingList.get(i).getTimePay().isEmpty())
                viewHolder.dateText.setText(refillingList.get(i).getDatePay() + "\n" + refillingList.get(i).getTimePay());
            else
                viewHolder.dateText.setText("-\n");
        }

    }

    /**
     * The count follows the same mode test as binding, so it is zero only when the list of the
     * active mode is empty.
     */
    @Override
    public int getItemCount() {
        if (paymentList != null)
            return paymentList.size();
        else if (refillingList != null)
            return refillingList.size();
        else
            return 0;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView dateText;
        private TextView typeText;
        private TextView imeiText;
        private TextView descText;
        private TextView titleText;
        private TextView costText;
        private TextView vltText;
        private CardView cv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            dateText = itemView.findViewById(R.id.date_time_text);
            typeText = itemView.findViewById(R.id.event_type_text);
            imeiText = itemView.findViewById(R.id.imei_text);
            descText = itemView.findViewById(R.id.desc_text);
            titleText = itemView.findViewById(R.id.title);
            costText = itemView.findViewById(R.id.cost_text);
            vltText = itemView.findViewById(R.id.vlt_text);
            cv = itemView.findViewById(R.id.journal_cardview);
        }
    }


    /**
     * Does nothing when model is null. Payments pass through a tracker filter, then a service
     * filter, then a sort. Refillings are only sorted. Each mode ends with notifyDataSetChanged.
     */
    public void setFilter(FinanceViewModel model, boolean sortUp){

        if (model != null){


        if (paymentList != null){

                // The tracker and service selections are read fresh on each call, so the view
                // model must be populated before filtering.
                ArrayList<Tracker> trackerList = model.getTrackerList();
                Set<String> imeis = model.getDeviceSelected();

                //Clear list
                paymentList.clear();

                // With no trackers at all, every payment passes this stage unchanged.
                if (trackerList.size() != 0){

                ArrayList<Payment> paymentsListTemp = new ArrayList<>();

                // Only trackers whose imei is not in getDeviceSelected are kept. For example, with
                // trackers A and B and selection {A}, only payments for B pass.
                Set<String> deviceImeisSet = new HashSet<>();
                    for (int i = 0; i < trackerList.size(); i++)
                        if (!imeis.contains(trackerList.get(i).getImei()))
                            deviceImeisSet.add(trackerList.get(i).getImei());

                    // A payment matches by the part of its device string before the first "<br>".
                    // Rows with an empty id never pass this stage.
                    for (int i = 0; i < paymentFullList.size(); i++){
                        String id = paymentFullList.get(i).getDevice().split("<br>")[0];
                        if (id != null && !id.isEmpty())
                            if (deviceImeisSet.contains(id))
                                paymentsListTemp.add(paymentFullList.get(i));
                    }

                    paymentList.addAll(paymentsListTemp);

                    Logger.v(Tag, "Show payments for trackers count " + paymentsListTemp.size(), false);

                }else
                    paymentList.addAll(paymentFullList);

                //Filter for services
                ArrayList<Tracker> serviceList = model.getServiceList();
                // The result of the tracker stage is copied here so that paymentList can be
                // rebuilt by the service stage.
                ArrayList<Payment> serviceFullList = new ArrayList<>();
                Set<String> services = model.getServiceSelected();

                serviceFullList.addAll(paymentList);
                paymentList.clear();

                // Mirrors the tracker stage: with no services every payment passes; otherwise
                // services whose name is absent from getServiceSelected are kept.
                if (serviceList.size() != 0){

                    ArrayList<Payment> paymentsListTemp = new ArrayList<>();

                    Set<String> serviceNamesSet = new HashSet<>();
                    for (int i = 0; i < serviceList.size(); i++)
                        if (!services.contains(serviceList.get(i).getTrackName()))
                            serviceNamesSet.add(serviceList.get(i).getTrackName());

                    // A payment matches a service when its description equals the service's track
                    // name exactly.
                    for (int i = 0; i < serviceFullList.size(); i++){
                        String description = serviceFullList.get(i).getDescription();
                        if (serviceNamesSet.contains(description))
                            paymentsListTemp.add(serviceFullList.get(i));
                    }

                    paymentList.addAll(paymentsListTemp);

                    Logger.v(Tag, "Show payments for services count " + paymentsListTemp.size(), false);

                }else
                    paymentList.addAll(serviceFullList);

            // Dates and times are compared as strings, so the order is lexicographic. sortUp false
            // gives ascending order and true gives descending. Time breaks ties only when the
            // dates are equal.
            Collections.sort(paymentList, (obj1, obj2) -> {

                //Sort by date
                int result = !sortUp ? obj1.getDate().compareTo(obj2.getDate()) :
                        obj2.getDate().compareTo(obj1.getDate());


                //Sort by time
                int time = !sortUp ? obj1.getTime().compareTo(obj2.getTime()) :
                        obj2.getTime().compareTo(obj1.getTime());

                if (result == 0)
                    result = time;

                return result;
            });
            // Redraws every row because filtering can change the count and order arbitrarily.
            notifyDataSetChanged();

        }

        if (refillingList != null){
            // Same comparison as for payments, but on creation date and time, and with no
            // filtering beforehand.
            Collections.sort(refillingList, (obj1, obj2) -> {

                //Sort by date
                int result = !sortUp ? obj1.getDateCreate().compareTo(obj2.getDateCreate()) :
                        obj2.getDateCreate().compareTo(obj1.getDateCreate());


                //Sort by time
                int time = !sortUp ? obj1.getTimeCreate().compareTo(obj2.getTimeCreate()) :
                        obj2.getTimeCreate().compareTo(obj1.getTimeCreate());

                if (result == 0)
                    result = time;

                return result;
            });
            notifyDataSetChanged();

        }

        }

    }



}
