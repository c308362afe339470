/*
 * Keeps UI listeners in a linked chain whose head node is itself a PtrUiListener, so a frame can
 * hold one object and reach every listener. Each node holds at most one listener, compared by
 * identity, and an empty chain is a single node with a null listener. addListener fills that empty
 * head in place or appends at the tail. removeListener unlinks matching nodes and returns the head
 * the caller must keep from then on. Every callback walks from this node through next, skipping
 * nodes whose listener is null.
 */
package com.calterio.component.common.ptr;

import indicator.PtrIndicator;

/**
 * Singly linked list of listeners; each node holds one listener and forwards every callback along the chain.
 */
public class PtrUiListenerChain implements PtrUiListener {

    public PtrUiListener listener;
    public PtrUiListenerChain next;

    public static PtrUiListenerChain create(){
        PtrUiListenerChain chain =new PtrUiListenerChain();

        return chain;
    }
    /**
     * A null listener or null chain is ignored, and a listener already present is not added twice,
     * so the chain keeps each listener once in the order it was first added.
     */
    public static void addListener(PtrUiListenerChain cur,PtrUiListener listener){
        if (listener==null){
            return;
        }

        if (cur==null){
            return;
        }else if(cur.listener==null){
            cur.listener =listener;
            return;
        }

        // Stops either at a node already holding the listener or at the tail, where a new node is
        // linked after it.
        for (;;cur = cur.next){

            if (cur.holdsListener(listener)){
                break;
            }else if (cur.next == null){
                PtrUiListenerChain chain = new PtrUiListenerChain();
                chain.listener = listener;
                cur.next = chain;
                break;
            }
        }

    }

    /**
     * Unlinks every node holding the listener and returns the new head, which may differ from cur.
     * For example, removing A from A -> B -> A drops the head, making B the head, then clears
     * B.next, leaving just B. If every node is removed, a fresh empty node is returned, so the
     * result is never null for a non-null input.
     */
    public static PtrUiListenerChain removeListener(PtrUiListenerChain cur, PtrUiListener listener){
        if ( cur == null || listener == null || cur.listener == null){
            return cur;
        }
        PtrUiListenerChain head = cur;
        
        PtrUiListenerChain prev = null;
        while(cur!=null){
            if (cur.holdsListener(listener)){
                if (prev == null){
                    head = cur.next;
                    // Clearing the removed node's next link cuts it off from the chain, so it
                    // can't reach nodes that are still linked.
                    cur.next = null;
                    cur = head;
                } else {
                    prev.next = cur.next;
                    cur.next = null;
                    cur = prev.next;
                }
            }else{
                prev = cur;
                cur = cur.next;
            }
        }
        if (head == null){
            head = new PtrUiListenerChain();
        }

        return head;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        PtrUiListenerChain cur=this;
        do {
            PtrUiListener listener =cur.getListener();
            if (listener!=null){
                listener.onUIReset(frame);
            }
            cur = cur.next;

        }while (cur!=null);


    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean isPullDown) {
        PtrUiListenerChain cur=this;
        do {
            PtrUiListener listener =cur.getListener();
            if (listener!=null){
                listener.onUIRefreshPrepare(frame,isPullDown);
            }
            cur = cur.next;

        }while (cur!=null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PtrUiListenerChain cur=this;
        do {
            PtrUiListener listener =cur.getListener();
            if (listener!=null){
                listener.onUIPositionChange(frame,isUnderTouch,status,ptrIndicator);
            }
            cur = cur.next;

        }while (cur!=null);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PtrUiListenerChain cur=this;
        do {
            PtrUiListener listener =cur.getListener();
            if (listener!=null){
                listener.onUIRefreshBegin(frame);
            }
            cur = cur.next;

        }while (cur!=null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Unlike the other callbacks, this one returns as soon as this head node holds no
        // listener, without visiting the nodes after it.
        if(!hasListener()){
            return;
        }

        PtrUiListenerChain cur=this;
        do {
            PtrUiListener listener =cur.getListener();
            if (listener!=null){
                listener.onUIRefreshComplete(frame);
            }
            cur = cur.next;

        }while (cur!=null);
    }

    /**
     * Uses reference equality rather than equals, and an empty node never matches, not even for a
     * null argument.
     */
    public final boolean holdsListener(PtrUiListener listener){
        PtrUiListener cur =this.listener;
        if (cur!=null && cur == listener){
            return true;
        }
        return false;
    }

    public boolean hasListener(){
        return listener != null;
    }

    public final PtrUiListener getListener() {
        return listener;
    }
}
