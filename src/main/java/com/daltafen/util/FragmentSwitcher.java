/*
 * Switches the fragment shown in a container view. showFragment keeps one fragment per class,
 * tagged with its simple class name: it hides the current fragment and then shows an existing
 * instance or adds a new one. replaceFragment swaps the container's content outright.
 * showFragmentByClass always builds a new instance, merges in the arguments and replaces.
 * Transactions commit allowing state loss and can be pushed onto the back stack.
 */
package com.daltafen.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {

	public static Fragment showFragment(android.support.v4.app.FragmentManager manager, final int viewID, Fragment currentFragment, Class<? extends Fragment> fragmentClazz, Bundle args, final boolean isStore)
	{
		FragmentTransaction transaction = manager.beginTransaction();
		String tag = fragmentClazz.getSimpleName();
		Fragment fragment = manager.findFragmentByTag(tag);

		// An instance found by tag is shown again only when no arguments come with the call.
		// Asking for the fragment that is already current does nothing, and any arguments lead to
		// the branch below, which builds a new instance.
		if(fragment != null && args == null) // 之前已经被实例化，并且现在也没有带参数
		{
			if(fragment != currentFragment)
			{
				if(currentFragment != null)
				{
					transaction.hide(currentFragment);
				}
				transaction.show(fragment);
				// 加入回退栈
				if(isStore)
				{
					transaction.addToBackStack(null);
				}
				// commitAllowingStateLoss lets the switch happen even after the activity has saved
				// its state, but the change is then not restored with that state.
				transaction.commitAllowingStateLoss();
			}else
			{
				if(fragment != null && args != null && !args.isEmpty())// 之前已经存在，但是新来的参数不为空，则设置参数后重新添加
				{
					fragment.setArguments(args);
					if(currentFragment != null)
					{
						transaction.hide(currentFragment);
					}
					transaction.add(viewID, fragment, tag);

					// 加入回退栈
					if(isStore)
					{
						transaction.addToBackStack(null);
					}
					transaction.commitAllowingStateLoss();

				}
			}
		}else
		{
			// 之前已经存在但带了参数：移除旧的，同一tag下只留新实例
			if(fragment != null)
			{
				// Removing the old instance in the same transaction leaves one fragment per tag,
				// so later lookups by tag find the new one.
				transaction.remove(fragment);
			}
			try {
				// newInstance needs a public no-argument constructor on the fragment class.
				fragment = fragmentClazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			if(fragment != null && args != null && !args.isEmpty())
			{
				fragment.setArguments(args);
			}

			if(currentFragment != null)
			{
				transaction.hide(currentFragment);
			}

			transaction.add(viewID, fragment, tag);

			// 加入回退栈
			if(isStore)
			{
				transaction.addToBackStack(null);
			}
			transaction.commitAllowingStateLoss();
		}


		return fragment;

	}

	/**
	 * 替换Frgament
	 * @param manager
	 * @param fragment
	 */
	public static Fragment replaceFragment(FragmentManager manager, final int viewID, Fragment fragment, final boolean isStore)
	{
		FragmentTransaction transaction = manager.beginTransaction();
		String tag = fragment.getClass().getSimpleName();
		if(fragment != null)
		{
			transaction.replace(viewID, fragment, tag);
		}
		// 加入回退栈
		if(isStore)
		{
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();

		return fragment;

	}

	public static Fragment showFragmentByClass(FragmentManager fragmentManager, final int viewID, Class<? extends Fragment> nextFragmentClass, Bundle args, boolean isStore)
	{
		Fragment fragment = null;
		try {
			fragment = nextFragmentClass.newInstance();

		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		if(fragment != null)
		{
			if(args != null && !args.isEmpty())
			{
				// Arguments already set on the new instance are kept, and the passed ones are
				// merged over them.
				Bundle fragmentBundle = fragment.getArguments();
				if(fragmentBundle != null)
				{
					fragmentBundle.putAll(args);

				}else
				{
					fragment.setArguments(args);
				}
			}

			fragment = replaceFragment(fragmentManager, viewID, fragment, isStore);
		}

		return fragment;
	}
}
