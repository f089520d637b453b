/*
 * Lists business members and, outside registration, puts a header row above them that shows how
 * many members there are. getItemViewType picks HEADER or MEMBER from the position and the mode.
 * onCreateViewHolder inflates the matching layout from that enum ordinal, and onBindViewHolder
 * fills either the count text or the member's name, email and initials. Tapping a member row
 * passes its ProfileInformation to the OnMemebrsClicked callback.
 */
package presentation.adapters.Registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import java.util.ArrayList;
import java.util.List;

import models.ProfileInformation;

import org.jetbrains.annotations.NotNull;

public class MembersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProfileInformation> mMembersList;
    private Context context;
    private OnMemebrsClicked cb;
    private int mMembersCount = 0;
    private boolean mIsRegister;
    private boolean isActive;

    public interface OnMemebrsClicked{
        void selected(ProfileInformation profile);
    }

    /**
     * The list is stored by reference and the placeholder insert below changes it, so the caller's
     * list gains that entry too.
     */
    public MembersListAdapter(Context context, Boolean isRegister, boolean isActive, ArrayList<ProfileInformation> mMembersList, OnMemebrsClicked cb) {
        this.mMembersList = mMembersList;
        this.context = context;
        this.cb = cb;
        this.mIsRegister = isRegister;
        this.isActive = isActive;
        // Outside registration the first row is a header, backed by a placeholder entry
        if(!mIsRegister)
            this.mMembersList.add(0, new ProfileInformation());
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View v;
        RecyclerView.ViewHolder viewHolder;
        // viewType is the ordinal returned by getItemViewType, so Type.values()[viewType] maps it
        // back to the constant.
        if(Type.values()[viewType] == Type.HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_member_list_header, parent, false);
            viewHolder = new MembersListHeaderViewHolder(v);
            return viewHolder;
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_view, parent, false);
        viewHolder = new MembersListViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
            switch (Type.values()[getItemViewType(position)]) {
                case HEADER:
                    MembersListHeaderViewHolder mHeaderHolder = (MembersListHeaderViewHolder) holder;
                    // The count excludes the placeholder: a list of 4 entries reports 3, and
                    // getQuantityString uses that value both to pick the plural form and to fill
                    // the number. isActive chooses between the active and pending wording.
                    if(isActive)
                    mHeaderHolder.tvMembersCount.setText(context.getResources().getQuantityString(R.plurals.tv_members_added_to_business_active, mMembersList.size()-1, mMembersList.size()-1));
                else
                        mHeaderHolder.tvMembersCount.setText(context.getResources().getQuantityString(R.plurals.tv_members_added_to_business_pending, mMembersList.size()-1, mMembersList.size()-1));
                    break;
                case MEMBER:
                    MembersListViewHolder mHolder = (MembersListViewHolder) holder;
                    ProfileInformation memebr = mMembersList.get(position);
                    mHolder.tvName.setText(String.format("%s %s", memebr.getFirstName(), memebr.getLastName()));
                    mHolder.tvEmail.setText(memebr.getEmail());
                    // Initials are the first character of the first and last names, upper-cased.
                    // Each name needs at least one character or substring throws.
                    mHolder.tvIntial.setText(String.format("%s%s", memebr.getFirstName().substring(0, 1).toUpperCase(), memebr.getLastName().substring(0, 1).toUpperCase()));
                    mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Looks the member up by the position captured at bind time.
                            cb.selected(mMembersList.get(position));
                        }
                    });
                    break;
            }

    }

    @Override
    public int getItemCount() {
        return mMembersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In registration mode every row is a member; otherwise only position 0 is the header.
        // Example: 3 members outside registration make 4 rows, with row 0 HEADER and rows 1 to 3
        // MEMBER.
        return ((position == 0) && !mIsRegister) ?  Type.HEADER.ordinal() : Type.MEMBER.ordinal();
    }

    class MembersListHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMembersCount;
        MembersListHeaderViewHolder(View view) {
            super(view);
            tvMembersCount = (TextView) view.findViewById(R.id.tv_members_count);
        }
    }

    class MembersListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvEmail, tvIntial;
        MembersListViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvEmail = (TextView) view.findViewById(R.id.tv_email);
            tvIntial = (TextView) view.findViewById(R.id.tv_initial);
        }
    }

    /**
     * Stores the count and asks for row 0 to be rebound.
     */
    public void reloadMembersCount(int mMembersCount) {
        this.mMembersCount = mMembersCount;
        notifyItemChanged(0);
    }

    enum Type {
        HEADER, MEMBER
    }

}
