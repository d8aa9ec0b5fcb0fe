/*
 * An empty fragment with no views, state or behaviour of its own.
 */
package com.app.rtt.finances;

import androidx.fragment.app.Fragment;

public class CertFragment extends Fragment {
}
