(function () {
  // Drops the page chrome that is not the agreement text: banners, headers, footers.
  var selectors = ['header', 'footer', 'nav', '.banner', '.download-bar'];
  selectors.forEach(function (s) {
    document.querySelectorAll(s).forEach(function (e) { e.parentNode.removeChild(e); });
  });
  return document.title;
})();
