/*
 * Binds the fragment's filteredContacts list to RecyclerView rows and supplies the fast-scroll
 * section letters. Every call reads the list and the search text in numberText straight from the
 * DialerFragment passed in, so the adapter keeps no copy of its own. Each bind picks a row style
 * from the entry id. Three special ids show only an action icon and a label. Any other id shows a
 * letter or photo avatar with the name and number, and marks where the current search text
 * matches. Click handling is attached in ContactViewHolder, not here.
 */
package app.contacts2;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.simcontacts.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.ads.AvatarDrawable;
import app.ads.ShapeBuilder;
import app.contacts.ContactHelper;
import com.l4digital.fastscroll.FastScroller;
import app.model.ContactEntry;
import androidx.recyclerview.widget.RecyclerView;

public final
class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {
    /**
     * Source of the contact list, the search field and the context; all are read on every bind
     * rather than cached.
     */
    public final DialerFragment fragment;
    public ContactAdapter(DialerFragment dialerFragment) {
        this.fragment = dialerFragment;
    }
    /**
     * Fast-scroll bubble text is the first character of the name in upper case, so 'alice' gives
     * 'A', and an empty name gives '#'.
     */
    @Override
    public final String getSectionText(int i) {
        String name = this.fragment.filteredContacts.get(i).name;
        String upperCase = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        return upperCase.isEmpty() ? "#" : upperCase;
    }

    @Override
    public final int getItemCount() {
        // The count follows filteredContacts, so it includes any action rows the fragment has
        // placed in that list.
        return this.fragment.filteredContacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int i) {
        AvatarDrawable avatarDrawable;
        ContactViewHolder contactViewHolder = (ContactViewHolder) recyclerViewHolder;
        TextView nm = contactViewHolder.nameView;
        CircleImageView im = contactViewHolder.iconView;
        TextView numv = contactViewHolder.numberView;
        ImageView s = contactViewHolder.smsButton;
        Typeface defaultTypeface = Typeface.DEFAULT;

        /**
         * 默认头像
         */
        ShapeBuilder default_avatar = AvatarDrawable.defaultBuilder();
        // The fallback avatar is built first, with '#' and the primary colour, so the row still
        // gets an image if building the letter avatar below throws.
        default_avatar.width = 120;
        default_avatar.height = 120;
        default_avatar.typeface = defaultTypeface;
        default_avatar.bold = true;
        default_avatar.uppercase = true;
        avatarDrawable = default_avatar.buildRound("#", this.fragment.requireContext().getColor(R.color.colorPrimary));

        // An empty name makes substring(0, 1) throw, and the catch then leaves the '#' avatar in
        // place.
        try {
            /**
             * 头像里面的首字母
             */
            ShapeBuilder letter_builder = AvatarDrawable.defaultBuilder();
            letter_builder.width = 120;
            letter_builder.height = 120;
            letter_builder.typeface = defaultTypeface;
            letter_builder.bold = true;
            letter_builder.uppercase = true;
            avatarDrawable = letter_builder.buildRound(
                    this.fragment.filteredContacts.get(i).name.substring(0, 1),
                    this.fragment.filteredContacts.get(i).color);//联系人头像背景色
        } catch (Exception e) {
            Log.d("Fragment_Dialer", e.toString());
        }

        // The id string is first mapped to 0, 1 or 2 so the second switch can pick a row style;
        // every other id falls through to the contact branch.
        String str = this.fragment.filteredContacts.get(i).id;
        int i2 = -1;
        switch (str) {//三个特殊item
            case "-1":
                i2 = 0;
                break;
            case "-2":
                i2 = 1;
                break;
            case "-3":
                i2 = 2;
                break;
        }
        switch (i2) {
            case 0:
                // On action rows the SMS button and number line are hidden and the icon is tinted
                // with the primary colour. Holders are recycled, so these settings stay until the
                // contact branch resets them.
                s.setVisibility(View.GONE);
                im.setImageResource(R.drawable.ic_add_new_contact_small);
                im.setColorFilter(ContactHelper.getPrimaryColor(this.fragment.requireContext()));
                nm.setText(this.fragment.filteredContacts.get(i).name);
                numv.setVisibility(View.GONE);
                return;
            case 1:
                s.setVisibility(View.GONE);
                im.setImageResource(R.drawable.ic_add_to_a_contact_small);
                im.setColorFilter(ContactHelper.getPrimaryColor(this.fragment.requireContext()));
                nm.setText(this.fragment.filteredContacts.get(i).name);
                numv.setVisibility(View.GONE);
                return;
            case 2:
                s.setVisibility(View.GONE);
                im.setImageResource(R.drawable.ic_sms_small);
                im.setColorFilter(ContactHelper.getPrimaryColor(this.fragment.requireContext()));
                nm.setText(this.fragment.filteredContacts.get(i).name);
                numv.setVisibility(View.GONE);
                return;
            default:
                /**
                 * 联系人item
                 */
                s.setVisibility(View.VISIBLE);
                // Clears any tint left by an action row that used this recycled holder before, so
                // photos and avatars show their own colours.
                im.setColorFilter(this.fragment.requireContext().getColor(android.R.color.transparent));
                String number = this.fragment.filteredContacts.get(i).number;
                String name = this.fragment.filteredContacts.get(i).name;
                SpannableStringBuilder numberSpannable;

                try {
                    // The same search text drives both highlights. A null number shows as empty,
                    // and a search that is not an exact substring leaves the number plain.
                    String search = this.fragment.numberText.getText().toString();
                    if (number == null) {
                        numberSpannable = new SpannableStringBuilder("");
                    } else if (search.isEmpty()) {
                        // 搜索为空时，显示完整号码
                        numberSpannable = new SpannableStringBuilder(number);
                    } else {
                        // 查找搜索字符在号码中的位置
                        int startPos = number.indexOf(search);
                        if (startPos == -1) {
                            // 没找到匹配字符，显示普通文本
                            numberSpannable = new SpannableStringBuilder(number);
                        } else {
                            // For example, number '5551234' with search '12' gives startPos 3 and
                            // endPos 5, so characters 3 and 4 become bold and primary-coloured;
                            // indexOf marks only the first match.
                            int endPos = startPos + search.length();

                            // 创建SpannableStringBuilder
                            numberSpannable = new SpannableStringBuilder(number);

                            // 设置加粗样式
                            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                            numberSpannable.setSpan(boldSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // 设置主色调
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    ContactHelper.getPrimaryColor(this.fragment.requireContext()));
                            numberSpannable.setSpan(colorSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as requireContext throwing while the fragment is detached,
                    // falls back to the unstyled number.
                    Log.d("Fragment_Dialer", "getSpannableStringForNumber: " + e);
                    numberSpannable = new SpannableStringBuilder(number == null ? "" : number);
                }


                SpannableStringBuilder nameSpannable;
                ContactEntry contact = this.fragment.filteredContacts.get(i);
                try {
                    String searchName = this.fragment.numberText.getText().toString();
                    // The search is located in nameKey rather than in the displayed name, and the
                    // match offsets are then carried back onto the name.
                    String normalizedName = contact.nameKey;
                    if (name == null) {
                        nameSpannable = new SpannableStringBuilder("");
                    } else if (searchName.isEmpty()) {
                        // 搜索为空时，显示完整名称
                        nameSpannable = new SpannableStringBuilder(name);
                    } else {
                        // 查找搜索字符在normalizedName中的位置
                        int startPos = normalizedName.indexOf(searchName);
                        if (startPos == -1) {
                            // 没找到匹配字符，显示普通文本
                            nameSpannable = new SpannableStringBuilder(name);
                        } else {
                            // 记录原始名称中字母的位置
                            ArrayList<Integer> charPositions = new ArrayList<>();
                            // Records the index in name of each A–Z letter after upper-casing, so
                            // entry n of this list is taken to line up with index n of nameKey.
                            // Digits, spaces, punctuation and non-Latin letters get no entry.
                            for (int k = 0; k < name.length(); k++) {
                                char origChar = Character.toUpperCase(name.charAt(k));

                                // 只记录字母（不分大小写）的位置
                                if (origChar >= 'A' && origChar <= 'Z') {
                                    charPositions.add(k);
                                }
                            }

                            // 计算起始位置和结束位置
                            int startIndex = startPos;
                            // This is the inclusive index of the last matched letter. For example,
                            // 'Ann-Marie' gives charPositions [0,1,2,4,5,6,7,8]. If nameKey were
                            // 'ANNMARIE' and the search 'MA', startPos 3 and endIndex 4 would map
                            // to origStart 4 and origEnd 6, highlighting 'Ma'.
                            int endIndex = startPos + searchName.length() - 1;

                            // 边界检查
                            if (startIndex >= charPositions.size() || endIndex >= charPositions.size()) {
                                // 映射失败，显示普通文本
                                nameSpannable = new SpannableStringBuilder(name);
                            } else {
                                // 获取在原始名称中的位置
                                int origStart = charPositions.get(startIndex);
                                int origEnd = charPositions.get(endIndex) + 1; // +1 包含end位置

                                // 创建SpannableStringBuilder
                                nameSpannable = new SpannableStringBuilder(name);

                                // 设置加粗样式
                                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                                nameSpannable.setSpan(boldSpan, origStart, origEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // 设置主色调
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                        ContactHelper.getPrimaryColor(this.fragment.requireContext()));
                                nameSpannable.setSpan(colorSpan, origStart, origEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A null nameKey with a non-empty search also ends here, through indexOf, and
                    // shows the plain name.
                    Log.d("Fragment_Dialer", e.toString());
                    nameSpannable = new SpannableStringBuilder(name == null ? "" : name);
                }


                // Sets both texts and shows the number line again, since an action row may have
                // hidden it on this holder.
                nm.setText(nameSpannable);
                numv.setText(numberSpannable);
                numv.setVisibility(View.VISIBLE);

                // A null or empty photo value, or a null bitmap from
                // ContactHelper.getContactPhoto, falls back to the avatar built above.
                if (this.fragment.filteredContacts.get(i).photo == null) {
                    im.setImageDrawable(avatarDrawable);
                    return;
                } else if (this.fragment.filteredContacts.get(i).photo.isEmpty()) {
                    im.setImageDrawable(avatarDrawable);
                    return;
                } else {
                    Bitmap bitmap = ContactHelper.getContactPhoto(this.fragment.requireContext(), this.fragment.filteredContacts.get(i).photo);
                    if (bitmap == null) {
                        im.setImageDrawable(avatarDrawable);
                        return;
                    } else {
                        im.setImageBitmap(bitmap);
                        return;
                    }
                }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever the view type. Inflating with attachToRoot false
        // lets RecyclerView add the view itself while still applying the parent's layout params.
        return new ContactViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_dialer_list_items_for_contacts, viewGroup, false));
    }
}
