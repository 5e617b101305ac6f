/*
 * Draws a white, rounded submit button: a bold label, then a credits icon and a number showing the
 * count passed in. It keeps no state of its own. The caller owns the enabled flag and the click
 * handler, so the button redraws purely from its parameters.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.R

@Composable
fun ExtensionSubmitButton(
  count: Int,
  enabled: Boolean = true,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The enabled flag is also passed to clickable, so a faded button ignores taps instead of only
  // looking inactive.
  Box(
    modifier = modifier
      .height(44.dp)
      .alpha(if (enabled) 1f else 0.5f)
      .background(Color.White, RoundedCornerShape(12.dp))
      .clickable(enabled = enabled, onClick = { onClick.invoke() }),
    contentAlignment = Alignment.Center,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      Text(
        text = stringResource(CreatorAgentStrings.vidu_creator_submit),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = Color.Black,
        modifier = Modifier.align(Alignment.CenterVertically)
      )
      Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        // The icon has a null contentDescription, so accessibility services treat it as decorative
        // and skip it.
        Icon(
          painter = painterResource(R.drawable.ic_credits),
          contentDescription = null,
          modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
          tint = Color.Black
        )
        // A count of zero or below is shown as "0". For example, count = -3 renders "0", so a
        // negative amount never appears next to the credits icon.
        Text(
          text = if (count > 0) count.toString() else "0",
          fontSize = 16.sp,
          fontWeight = FontWeight.Medium,
          color = Color.Black,
          modifier = Modifier.align(Alignment.CenterVertically)
        )
      }
    }
  }
}
