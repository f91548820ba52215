/*
 * Forwards a member tile click to the listener currently set on the GroupMemberAdapter, and does
 * nothing when none is set.
 */
package com.belvaza.im.adapter;

import android.view.View;

class MemberClickListener implements View.OnClickListener
{
    
    GroupMemberAdapter adapter;
    
    MemberClickListener(GroupMemberAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        if (adapter.memberClickListener != null)
        {
            adapter.memberClickListener.onClick(view);
        }
        
    }
    
}
