/*
 * Lets the user pick protectors for a device from three lists and submit them as invitations. On
 * start it asks the view model for recommended users once. If READ_CONTACTS is granted, it also
 * reads the phone's contacts and sends them to the server in batches of pageSize; each reply,
 * success or failure, triggers the next batch until the pages run out. Manually typed phones or
 * emails arrive from ManualAddClickListener through dispatchManualProtector. Every list change
 * ends in updateSelectionState, which enables the confirm button only for 1 to 20 selected rows;
 * submitting hands the lists to the view model, and success opens AddProtectorSuccessFragment.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.ProtectorItemModel;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorBinding;
import com.syvazo.carego.module_main.model.protector.ContactUserResponse;
import com.syvazo.carego.module_main.model.protector.GetProtectorResponse;
import com.syvazo.carego.module_main.model.protector.ProtectorViewModel;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.utils.ContactInfo;
import com.syvazo.carego.module_main.utils.ContactsLoader;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.PermissionUtils;
import com.syvazo.common.util.TextSpanUtil;
import com.syvazo.common.widget.rv.BindMultiAdapter;
import com.syvazo.common.widget.rv.OnItemClickListener;
import com.syvazo.common.widget.rv.OnItemChildClickListener;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class AddProtectorFragment extends BaseTitleFragment<com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorBinding> {

    private ProtectorViewModel protectorViewModel;
    /**
     * Package-private so ManualAddClickListener can pass it to the manual add dialog; filled from
     * the arguments in initData.
     */
    String deviceId;
    /**
     * User ids that already protect the device; null when the one-argument newInstance was used,
     * and then removeCurrentProtectors filters nothing.
     */
    private ArrayList<String> protectorIds;
    /**
     * Snapshot of device contacts taken by loadContacts and sliced into pages by
     * loadNextContactPage; null until contacts have been loaded.
     */
    private ArrayList<ContactInfo> contacts;
    private BindMultiAdapter<ProtectorItemModel> manualAdapter;
    private BindMultiAdapter<ProtectorItemModel> recommendAdapter;
    private BindMultiAdapter<ProtectorItemModel> contactAdapter;
    /**
     * Backing lists for the three adapters; this class only appends to them, so later pages
     * accumulate and duplicate checks compare against everything already shown.
     */
    private List<ProtectorItemModel> manualProtectors = new ArrayList<>();
    private List<ProtectorItemModel> recommendProtectors = new ArrayList<>();
    private List<ProtectorItemModel> contactProtectors = new ArrayList<>();

    /**
     * Used both as the limit of the recommend query and as the contact batch size.
     */
    private int pageSize = 20;
    /**
     * Offset for loadProtectors; its only call sends 0 and leaves this at 1.
     */
    private int queryOffset = 0;
    /**
     * 1-based index of the next contact page to send; it is advanced when a request is sent, so
     * after the last page has been sent it equals totalPage + 1.
     */
    private int currentPage = 1;
    /**
     * Set by loadContacts to ceil(contact count / pageSize); it stays 0 when there are no
     * contacts, which calculateRecommendProgress reports as 100%.
     */
    private int totalPage;

    public static AddProtectorFragment newInstance(String deviceId) {
        return newInstance(deviceId, null);
    }

    public static AddProtectorFragment newInstance(String deviceId, ArrayList<String> protectorIds) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putStringArrayList("protectorIds", protectorIds);
        AddProtectorFragment fragment = new AddProtectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_add_protector);

        // Adapters are created here because initData later gives them their lists. Rows map to
        // views as follows: manual rows go in otherRecycler, recommended users in myRecycler, and
        // contact matches in recommendRecycler.
        manualAdapter = new BindMultiAdapter<>();
        contentBinding.otherRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.otherRecycler.setAdapter(manualAdapter);
        contentBinding.otherRecycler.setHasFixedSize(true);
        manualAdapter.bindToRecyclerView(contentBinding.otherRecycler);
        // Child-view clicks and row clicks both lead to handlers with identical toggle bodies.
        manualAdapter.setItemChildClickListener((OnItemChildClickListener<ProtectorItemModel>) (view, position, data) -> onManualItemClick(view, position, data));
        manualAdapter.setItemClickListener((OnItemClickListener<ProtectorItemModel>) (view, position, data) -> onManualItemLongClick(view, position, data));

        recommendAdapter = new BindMultiAdapter<>();
        contentBinding.myRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.myRecycler.setAdapter(recommendAdapter);
        contentBinding.myRecycler.setHasFixedSize(true);
        recommendAdapter.bindToRecyclerView(contentBinding.myRecycler);
        recommendAdapter.setItemChildClickListener((OnItemChildClickListener<ProtectorItemModel>) (view, position, data) -> onRecommendItemLongClick(view, position, data));
        recommendAdapter.setItemClickListener((OnItemClickListener<ProtectorItemModel>) (view, position, data) -> onRecommendItemClick(view, position, data));

        contactAdapter = new BindMultiAdapter<>();
        contentBinding.recommendRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.recommendRecycler.setAdapter(contactAdapter);
        contentBinding.recommendRecycler.setHasFixedSize(true);
        contactAdapter.bindToRecyclerView(contentBinding.recommendRecycler);
        contactAdapter.setItemChildClickListener((OnItemChildClickListener<ProtectorItemModel>) (view, position, data) -> onContactItemLongClick(view, position, data));
        contactAdapter.setItemClickListener((OnItemClickListener<ProtectorItemModel>) (view, position, data) -> onContactItemClick(view, position, data));

        // Manual entry goes through ManualAddClickListener, which routes the click via
        // SingleClickAspect and opens the manual add dialog.
        contentBinding.manualAddLayout.setOnClickListener(new ManualAddClickListener(this));

        contentBinding.confirmButton.setOnClickListener(v -> onSubmitClick(v));
        contentBinding.helpImage.setOnClickListener(v -> onTitleLeftClicked(v));
    }

    /**
     * Sets item type 1 when the row reports selected and type 2 otherwise, then redraws the whole
     * list. It also recounts selections across all three lists so the button and the 20-limit tip
     * stay in step.
     */
    private void onManualItemClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        manualAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    private void onManualItemLongClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        manualAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    /**
     * Recommend and contact rows use the same toggle; each list refreshes only its own adapter.
     */
    private void onRecommendItemClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        recommendAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    private void onRecommendItemLongClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        recommendAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    private void onContactItemClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        contactAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    private void onContactItemLongClick(View view, int position, ProtectorItemModel data) {
        data.setItemType(data.isSelected() ? 1 : 2);
        contactAdapter.notifyDataSetChanged();
        // Update select and calculate select count.
        updateSelectionState();
    }

    // Lets the manual add click listener pass its input to this fragment.
    static void dispatchManualProtector(AddProtectorFragment fragment, boolean isMobilePhone, String input) {
        fragment.addManualProtector(isMobilePhone, input);
    }

    /**
     * A repeat entry is not added again: if a row already has the same value in the same field,
     * that row is set to type 2 and the method returns. Otherwise a new type 2 row is appended.
     * Null input is ignored.
     */
    private void addManualProtector(boolean isMobilePhone, String input) {
        if (input == null) {
            return;
        }
        // Phones are matched only against phones and emails only against emails, using exact
        // string equality.
        for (ProtectorItemModel protectorModel : manualProtectors) {
            if (isMobilePhone) {
                // Check if the data already exists.
                if (input.equals(protectorModel.getPhone())) {
                    protectorModel.setItemType(2);
                    manualAdapter.notifyDataSetChanged();
                    // Update select and calculate select count.
                    updateSelectionState();
                    return;
                }
            } else {
                // Check if the data already exists.
                if (input.equals(protectorModel.getEmail())) {
                    protectorModel.setItemType(2);
                    manualAdapter.notifyDataSetChanged();
                    // Update select and calculate select count.
                    updateSelectionState();
                    return;
                }
            }
        }

        // Data not exists, add to manual list.
        ProtectorItemModel protectorItemModel = new ProtectorItemModel(2);
        if (isMobilePhone) {
            protectorItemModel.setPhone(input);
        } else {
            protectorItemModel.setEmail(input);
        }
        manualProtectors.add(protectorItemModel);
        manualAdapter.notifyDataSetChanged();

        // The manual section becomes visible with the first entry; this class never hides it
        // again.
        contentBinding.otherText.setVisibility(View.VISIBLE);
        contentBinding.otherRecycler.setVisibility(View.VISIBLE);

        // updateButtonState also recounts selections, so the new row is counted.
        updateButtonState();
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initBinding having run first, since the adapters used below are created there.
        protectorViewModel = ViewModelProviders.of(this).get(ProtectorViewModel.class);
        deviceId = getArguments().getString("deviceId");
        protectorIds = getArguments().getStringArrayList("protectorIds");

        manualAdapter.setNewData(manualProtectors);
        recommendAdapter.setNewData(recommendProtectors);
        contactAdapter.setNewData(contactProtectors);

        // Recommended users arrive once, in reply to the loadProtectors call at the end of this
        // method.
        protectorViewModel.getProtectorLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<GetProtectorResponse>>() {
            @Override
            public void onSuccess(Resource<GetProtectorResponse> resource) {
                super.onSuccess(resource);
                onRecommendLoaded(resource.getData().getProterctors());
                hideLoading();
            }

            @Override
            public void onError(Resource<GetProtectorResponse> resource) {
                super.onError(resource);
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });

        // Each contact batch reply feeds onContactsLoaded, which requests the next batch, so
        // replies form a chain that ends when loadNextContactPage runs out of pages.
        protectorViewModel.getContactUsersLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<ContactUserResponse>>() {
            @Override
            public void onSuccess(Resource<ContactUserResponse> resource) {
                super.onSuccess(resource);
                onContactsLoaded(resource.getData().getUsers());
                hideLoading();
            }

            @Override
            public void onError(Resource<ContactUserResponse> resource) {
                super.onError(resource);
                hideLoading();
                // The failed batch is not retried: currentPage was advanced when the request went
                // out, so the next call moves on to the following page. Progress is refreshed
                // first so the percentage still advances.
                updateRecommendProgress(calculateRecommendProgress());
                // If query contacts failed, do once more with next contacts data.
                loadNextContactPage();
            }
        });

        // A successful invite ends this flow by opening the success page, popping back to
        // DashBoardFragment.
        protectorViewModel.getInviteResultLiveData().observe(this, new BaseResouceLiveDataObserver<Resource<Boolean>>() {
            @Override
            public void onSuccess(Resource<Boolean> resource) {
                super.onSuccess(resource);
                hideLoading();
                // Show add success page.
                startWithPopTo(AddProtectorSuccessFragment.newInstance(), DashBoardFragment.class, false);
            }

            @Override
            public void onError(Resource<Boolean> resource) {
                super.onError(resource);
                hideLoading();
                showTipFromResource(R.string.failed_try_again);
            }
        });

        // Do not get contact date when don't have permission.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            contentBinding.noContactTipCard.setVisibility(View.GONE);
            loadContacts();
        } else {
            // Without permission, a tip built from two differently styled strings is shown;
            // tapping the card asks for the permission through ContactPermissionClickListener.
            SpannableStringBuilder ssb = new SpannableStringBuilder()
                    .append(TextSpanUtil.createStyledText(getContext(),
                            Translator.translate(getResources().getString(R.string.main_no_contact_permission_tip_1)),
                            R.style.MainNoContactPermissionTip1Style))
                    .append(TextSpanUtil.createStyledText(getContext(),
                            Translator.translate(getResources().getString(R.string.main_no_contact_permission_tip_2)),
                            R.style.MainNoContactPermissionTip2Style));
            contentBinding.noContactTipText.setText(ssb);

            contentBinding.noContactTipCard.setVisibility(View.VISIBLE);
            // Add touch action for content card view.
            contentBinding.noContactTipCard.setOnClickListener(new ContactPermissionClickListener(this));
        }

        showLoading(true);
        // The post-increment sends offset 0 and leaves queryOffset at 1. The contact search
        // started above may be in flight at the same time, and each observer hides loading on its
        // own reply.
        protectorViewModel.loadProtectors("", pageSize, queryOffset++);
    }

    private void onSubmitClick(View view) {
        submitProtectors();
    }

    /**
     * Both the close icon and the positive button only dismiss the dialog.
     */
    private void onTitleLeftClicked(View view) {
        new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_add_protector_recommand_tip)
                .setCloseListener((view1, dialog) -> dismissDialog(view1, dialog))
                .setPositiveButton(R.string.main_got_it, (view1, dialog) -> dismissTipDialog(view1, dialog))
                .build()
                .show();
    }

    private static void dismissDialog(View id, Dialog dialog) {
        dialog.dismiss();
    }

    private static void dismissTipDialog(View id, Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Builds type 1 rows from the reply and drops the logged-in user and any ids already in either
     * list. It then drops ids in protectorIds and appends the rest. The section is shown only
     * while the accumulated list is non-empty, so a null or empty first reply hides it.
     */
    private void onRecommendLoaded(List<GetProtectorResponse.ProterctorsBean> data) {
        if (data != null && data.size() > 0) {
            List<ProtectorItemModel> protectorList = new ArrayList<>();
            for (GetProtectorResponse.ProterctorsBean bean : data) {
                ProtectorItemModel protectorModel = new ProtectorItemModel(1);
                protectorModel.setUserId(bean.getUser_id());
                protectorModel.setName(bean.getName());
                protectorModel.setAvator(bean.getAvatar());
                protectorList.add(protectorModel);
            }

            // Remove duplicate and filter current protectors.
            removeDuplicates(protectorList);
            removeCurrentProtectors(protectorList);

            recommendProtectors.addAll(protectorList);
        }

        if (recommendProtectors.size() == 0) {
            contentBinding.myLayout.setVisibility(View.GONE);
            contentBinding.myRecycler.setVisibility(View.GONE);
        } else {
            contentBinding.myLayout.setVisibility(View.VISIBLE);
            contentBinding.myRecycler.setVisibility(View.VISIBLE);
        }

        recommendAdapter.setNewData(recommendProtectors);
        recommendAdapter.notifyDataSetChanged();

        updateButtonState();
    }

    /**
     * Same conversion as onRecommendLoaded, but it also keeps email and phone. After updating the
     * list it refreshes the progress and asks for the next batch, which keeps batch loading going.
     */
    private void onContactsLoaded(List<ContactUserResponse.UsersBean> data) {
        if (data != null && data.size() > 0) {
            List<ProtectorItemModel> protectorList = new ArrayList<>();
            for (ContactUserResponse.UsersBean bean : data) {
                ProtectorItemModel protectorModel = new ProtectorItemModel(1);
                protectorModel.setUserId(bean.getUser_id());
                protectorModel.setName(bean.getName());
                protectorModel.setEmail(bean.getEmail());
                protectorModel.setPhone(bean.getPhone());
                protectorModel.setAvator(bean.getAvatar());
                protectorList.add(protectorModel);
            }

            // Remove duplicate and filter current protectors.
            removeDuplicates(protectorList);
            removeCurrentProtectors(protectorList);

            contactProtectors.addAll(protectorList);
        }

        if (contactProtectors.size() == 0) {
            contentBinding.recommendRecycler.setVisibility(View.GONE);
        } else {
            contentBinding.recommendRecycler.setVisibility(View.VISIBLE);
        }

        contactAdapter.setNewData(contactProtectors);
        contactAdapter.notifyDataSetChanged();

        updateButtonState();

        // Update recommend load progress.
        updateRecommendProgress(calculateRecommendProgress());
        // Load next data page.
        loadNextContactPage();
    }

    /**
     * Removal goes through the iterator so the list can shrink while it is walked. Because
     * incoming rows are checked against both displayed lists, a user present in the recommend list
     * is left out of the contacts list, and vice versa, whichever loaded first.
     */
    private void removeDuplicates(List<ProtectorItemModel> data) {
        ListIterator<ProtectorItemModel> iterator = data.listIterator();
        while (iterator.hasNext()) {
            ProtectorItemModel element = iterator.next();
            // Filter current logged user.
            if (element.getUserId().equals(UserManager.getInstance().getUserId())) {
                iterator.remove();
                continue;
            }
            // Remove from recommand data set if id already exists.
            boolean hasRemoved = false;
            for (ProtectorItemModel protectorItem : recommendProtectors) {
                if (protectorItem.getUserId().equals(element.getUserId())) {
                    iterator.remove();
                    hasRemoved = true;
                    break;
                }
            }
            // Continue to check other data list if data not in recommand list.
            if (!hasRemoved) {
                // Remove duplicate user data the contact list contains.
                for (ProtectorItemModel protectorItem : contactProtectors) {
                    if (protectorItem.getUserId().equals(element.getUserId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Filter protectors user already registered.
     * @param protectors protector receive from service.
     */
    private void removeCurrentProtectors(List<ProtectorItemModel> protectors) {
        if (protectors != null && protectors.size() > 0) {
            if (protectorIds != null && protectorIds.size() > 0) {
                Logger.info(TAG, "filterCurrentDeviceProtector data size before filter: " + protectors.size());
                // For each protector id only the first matching row is removed, and the break
                // stops the scan right after the removal. Example: ids [a] and rows [a, b] leave
                // [b].
                for (int i = 0; i < protectorIds.size(); i++) {
                    String protectId = protectorIds.get(i);
                    for (int j = 0; j < protectors.size(); j++) {
                        if (protectId.equals(protectors.get(j).getUserId())) {
                            protectors.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Package-private for ContactPermissionClickListener. It asks for READ_CONTACTS at runtime
     * through AndPermission, using the activity on top of ActivityStack.
     */
    final void requestContactsPermission() {
        Logger.info(TAG, "requestReadContactsPermission");
        AndPermission.with(ActivityStack.getInstance().currentActivity())
                .runtime().permission(Manifest.permission.READ_CONTACTS)
                .onGranted(permissions -> onContactsPermissionGranted(permissions))
                .onDenied(permissions -> onContactsPermissionDenied(permissions)).start();
    }

    /**
     * Takes the same steps as onActivityResult after a grant from the settings page.
     */
    private void onContactsPermissionGranted(List<String> permissions) {
        Logger.info(TAG, "Had granted read contacts permission.");
        contentBinding.noContactTipCard.setVisibility(View.GONE);
        loadContacts();
    }

    /**
     * The settings page is opened only when AndPermission.hasAlwaysDeniedPermission holds. Otherwise the denial
     * is just logged and the tip card stays visible.
     */
    private void onContactsPermissionDenied(List<String> permissions) {
        Logger.warn(TAG, "Don't have read contacts permission.");
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            Logger.warn(TAG, "Read contacts permission always denied.");
            // Open app settings page to let user set permission when permission always denied.
            openAppSettings();
        }
    }

    /**
     * Opens this app's system details page; request code 34 is what onActivityResult checks to
     * re-test the permission on return.
     */
    private void openAppSettings() {
        Logger.info(TAG, "openSystemSetting");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivityForResult(intent, 34);
    }

    /**
     * Contacts are read on the spot: with phone numbers when RegionUtils.isPrimaryRegion holds,
     * otherwise with email. Example: 45 contacts give totalPage = ceil(45 / 20) = 3. With no
     * contacts, totalPage keeps its old value and loadNextContactPage shows the empty hint.
     */
    private void loadContacts() {
        showRecommendLoading();

        // Get all contact data from phone.
        if (RegionUtils.isPrimaryRegion()) {
            this.contacts = ContactsLoader.loadContactsWithPhone(getContext());
        } else {
            this.contacts = ContactsLoader.loadContactsWithEmail(getContext());
        }

        // Calculate total page size.
        if (this.contacts != null && this.contacts.size() > 0) {
            Logger.info(TAG, "Get contact with email, data size: " + contacts.size());
            // Float division comes before ceil; integer division would drop a final partial page
            // (45 / 20 gives 2).
            totalPage = (int) Math.ceil((float) contacts.size() / pageSize);
            Logger.info(TAG, "Get contact with email, total page size: " + totalPage);
        }

        // Get next page of contact data.
        loadNextContactPage();
    }

    /**
     * Sends the contact slice for currentPage and advances the counter; replies come back through
     * the contact observer, which calls this again. With 45 contacts: page 1 sends [0,20), page 2
     * sends [20,40), and page 3 sends [40,45). The next call sees page 4 and shows the complete or
     * empty state.
     */
    private void loadNextContactPage() {
        Logger.info(TAG, "refreshContactProtector, currentPage: " + currentPage + ", totalPage: " + totalPage + " contacts:" + contacts);
        // Load next page of contact data when has got contacts data.
        if (contacts != null && contacts.size() > 0) {
            if (totalPage != 0) {
                int fromIndex;
                int toIndex;
                // Parse page index for the first time of batch load.
                if (currentPage == 1 && currentPage != totalPage) {
                    fromIndex = 0;
                    toIndex = fromIndex + pageSize;
                } else if (currentPage > 1 && currentPage < totalPage) {
                    // Parse page index for the middle time of batch load.
                    toIndex = pageSize * currentPage;
                    fromIndex = pageSize * (currentPage - 1);
                } else if (currentPage == totalPage) {
                    // The last page ends at contacts.size(), which covers a partial final page.
                    fromIndex = pageSize * (totalPage - 1);
                    toIndex = this.contacts.size();
                } else {
                    // End of contact list.
                    Logger.info(TAG, "No more contact data.");
                    // Reached once currentPage exceeds totalPage; the empty hint appears only if
                    // no contact matched in any batch.
                    if (contactProtectors.size() == 0) {
                        showRecommendEmpty();
                    } else {
                        showRecommendComplete();
                    }

                    return;
                }

                // Get contact data in current page.
                List<ContactInfo> currentPageContacts = contacts.subList(fromIndex, toIndex);

                if (currentPageContacts.size() == 0) {
                    return;
                }

                Logger.info(TAG, "Request query contacts with data size: " + currentPageContacts.size());
                // Query current contact page data user information.
                currentPage++;
                protectorViewModel.searchContacts(currentPageContacts);
            }
        } else {
            // No contacts at all: no search reply will come to clear the loading state, so it is
            // cleared here.
            showRecommendEmpty();

            contentBinding.recommendRecycler.setVisibility(View.GONE);

            hideLoading();
        }
    }

    private void updateButtonState() {
        // The button is shown when any list has rows, even if none are selected; whether it is
        // enabled is decided by updateSelectionState.
        if (manualProtectors.size() > 0 || recommendProtectors.size() > 0 || contactProtectors.size() > 0) {
            contentBinding.confirmButton.setVisibility(View.VISIBLE);
        } else {
            contentBinding.confirmButton.setVisibility(View.GONE);
        }

        // Update select and calculate select count.
        updateSelectionState();
    }

    /**
     * Check user data selected states, and return select state of data list.
     *
     * @return true if has protector been selected, false otherwise.
     */
    private boolean updateSelectionState() {
        // Check if there are some selected in data list.
        boolean hasItemsSelected = false;
        int selectCount = 0;
        for (ProtectorItemModel protectorItem : manualProtectors) {
            if (protectorItem.isSelected()) {
                hasItemsSelected = true;
                selectCount++;
            }
        }
        for (ProtectorItemModel protectorItem : recommendProtectors) {
            if (protectorItem.isSelected()) {
                hasItemsSelected = true;
                selectCount++;
            }
        }
        for (ProtectorItemModel protectorItem : contactProtectors) {
            if (protectorItem.isSelected()) {
                hasItemsSelected = true;
                selectCount++;
            }
        }
        // Check if button touchable.
        contentBinding.confirmButton.setCanTouchWithTextColor(hasItemsSelected && selectCount <= 20);
        contentBinding.tipMoreThan20Text.setVisibility(selectCount > 20 ? View.VISIBLE : View.GONE);

        return hasItemsSelected;
    }

    private void submitProtectors() {
        // Invite users in manual list, add recommend user, add protector in contact list.
        showLoading(false);
        // Manual rows are passed apart from the merged recommend and contact rows. The full lists
        // are passed, not filtered here by selection, and the outcome arrives in the invite
        // observer.
        List<ProtectorItemModel> data = new ArrayList<>();
        data.addAll(recommendProtectors);
        data.addAll(contactProtectors);
        protectorViewModel.inviteProtectors(deviceId, UserManager.getInstance().getDisplayName(), manualProtectors, data);
    }

    /**
     * This and the next two methods set the three states of the contact-matching indicator: empty
     * shows the hint at 0%, loading shows the spinner at 0% and rotates it, and complete shows
     * 100% and hides both.
     */
    private void showRecommendEmpty() {
        Logger.info(TAG, "showRecommendEmptyHint");
        updateRecommendProgress(0);
        stopRecommendLoadingAnim();
        contentBinding.recommendEmptyText.setVisibility(View.VISIBLE);
        contentBinding.recommendLoadingLayout.setVisibility(View.GONE);
    }

    private void showRecommendLoading() {
        Logger.info(TAG, "showRecommendLoadingHint");
        contentBinding.recommendEmptyText.setVisibility(View.GONE);
        contentBinding.recommendLoadingLayout.setVisibility(View.VISIBLE);
        updateRecommendProgress(0);
        startRecommendLoadingAnim();
    }

    private void showRecommendComplete() {
        Logger.info(TAG, "showRecommendLoadComplete");
        updateRecommendProgress(100);
        stopRecommendLoadingAnim();
        contentBinding.recommendEmptyText.setVisibility(View.GONE);
        contentBinding.recommendLoadingLayout.setVisibility(View.GONE);
    }

    private void startRecommendLoadingAnim() {
        Logger.info(TAG, "startRecommendLoadingAnim");
        RotateAnimationUtils.startRotation(contentBinding.recommendLoadingImage);
    }

    private void stopRecommendLoadingAnim() {
        Logger.info(TAG, "stopRecommendLoadingAnim");
        RotateAnimationUtils.stopRotation(contentBinding.recommendLoadingImage);
    }

    private void updateRecommendProgress(int progress) {
        Logger.info(TAG, "updateRecommendLoadingProgress, progress: " + progress);
        String p = String.valueOf(progress) + "%";
        contentBinding.recommendProgressText.setText(p);
    }

    private int calculateRecommendProgress() {
        if (totalPage == 0) {
            return 100;
        }
        // Gives the share of pages already sent, truncated. With totalPage 3, currentPage 2 gives
        // 33, and 4 (all pages sent) gives 100.
        double progress = ((double) (currentPage - 1) / totalPage) * 100;
        Logger.info(TAG, "Current progress: " + progress);
        return Double.valueOf(progress).intValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_add_protector;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // 34 is the request code used by openAppSettings; the permission is re-checked because the
        // user may or may not have granted it there.
        if (34 == requestCode) {
            Logger.info(TAG, "Back from system setting page.");
            if ((PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS))) {
                Logger.info(TAG, "Had granted read contacts permission.");
                contentBinding.noContactTipCard.setVisibility(View.GONE);
                loadContacts();
            } else {
                Logger.warn(TAG, "Don't have read contacts permission.");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the rotation so it does not keep running on the discarded image view.
        stopRecommendLoadingAnim();
    }
}
